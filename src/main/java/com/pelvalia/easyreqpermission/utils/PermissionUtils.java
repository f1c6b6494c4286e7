/*
 * Wraps Android runtime-permission calls behind one API-level guard: below Android 6.0 (API 23),
 * requests are skipped and both checks report true, because permissions there are granted at
 * install time. The three reqPermission overloads send the same request code from Constant, so
 * whatever handles the result must match that code. hasPermssion and canRequestPermission are
 * independent queries and need no call order.
 */
package com.pelvalia.easyreqpermission.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvalia.easyreqpermission.Constant;

/**
 * android动态权限申请工具类
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 请求权限
     */
    public static void reqPermission(Activity activity, String... permissionArray) {
        //android 5.1以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The result arrives asynchronously in the activity's onRequestPermissionsResult with
        // request code 1001.
        ActivityCompat.requestPermissions(activity, permissionArray, Constant.PERMISSIONS_REQUEST);
    }

    public static void reqPermission(Fragment fragment, String... permissionArray) {
        //android 5.1以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The androidx Fragment delivers the result to its own onRequestPermissionsResult, not to
        // the host activity's.
        fragment.requestPermissions(permissionArray, Constant.PERMISSIONS_REQUEST);
    }

    /**
     * Overload for the framework android.app.Fragment, with the same guard and request code as the
     * androidx version.
     */
    public static void reqPermission(android.app.Fragment fragment, String... permissionArray) {
        //android 5.1以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        fragment.requestPermissions(permissionArray, Constant.PERMISSIONS_REQUEST);
    }

    /**
     * 判断是否已经获取了权限
     *
     * @param permission 权限
     * @return 是否获取了权限
     */
    public static boolean hasPermssion(Context ctx, String permission) {
        //android 5.1以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Any state other than PERMISSION_GRANTED counts as not held.
        if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 是否可以申请权限。android6.0 以下始终返回 true，
     * 以上则在不需要显示权限说明时返回 true
     *
     * @param permission 权限
     * @return 是否可以申请权限
     */
    public static boolean canRequestPermission(Activity act, String permission) {
        //android 5.1以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // The rationale flag is false both before the first request and after a permanent denial,
        // so a true result here covers both cases.
        return !ActivityCompat.shouldShowRequestPermissionRationale(act, permission);
    }

}
