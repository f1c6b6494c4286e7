/*
 * Declares one unbind method for callers to end a binding.
 */
package com.pelvalia.easyreqpermission;

/**
 * 解绑接口。
 */

public interface Unbinder {
    void unbind();
}
