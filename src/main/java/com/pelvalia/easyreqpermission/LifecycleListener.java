/*
 * Package-private callback contract for start, stop and destroy events and for permission results.
 */
package com.pelvalia.easyreqpermission;

import androidx.annotation.NonNull;

/**
 * 生命周期监听
 */
interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
