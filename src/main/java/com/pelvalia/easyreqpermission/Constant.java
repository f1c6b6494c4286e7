/*
 * Holds the request code PermissionUtils attaches to every permission request.
 */
package com.pelvalia.easyreqpermission;

/**
 * 项目常量
 */
public final class Constant {

    private Constant() {
    }

    /**
     * 请求码
     */
    public static final int PERMISSIONS_REQUEST = 1001;

}
