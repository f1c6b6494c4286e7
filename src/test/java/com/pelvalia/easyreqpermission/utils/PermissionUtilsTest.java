/*
 * Robolectric tests pin down how PermissionUtils asks for permissions from an activity, a support
 * fragment or a platform fragment, always with Constant.PERMISSIONS_REQUEST, and how it reports
 * granted and rationale state. JUnit makes a new test instance per method, so each test gets its
 * own activity, and the helpers attach fragments to that activity before any request is made. The
 * last test lowers SDK_INT to 22 to show that nothing is asked below runtime permissions.
 */
package com.pelvalia.easyreqpermission.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvalia.easyreqpermission.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    /**
     * Public static with a no-arg constructor so the fragment manager can create it; it keeps only
     * the request code that the activity forwards to it.
     */
    public static class RecordingFragment extends Fragment {
        int requestCode;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
        }
    }

    private RecordingFragment addFragment() {
        RecordingFragment fragment = new RecordingFragment();
        // commitNow attaches the fragment at once, so it already has its host activity when
        // reqPermission runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        return fragment;
    }

    private android.app.Fragment addPlatformFragment() {
        android.app.Fragment fragment = new android.app.Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        return fragment;
    }

    @Test
    public void reqPermissionFromActivity() {
        PermissionUtils.reqPermission(activity, PERMISSIONS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(Constant.PERMISSIONS_REQUEST, request.requestCode);
    }

    @Test
    public void reqPermissionFromFragmentAnswersThatFragment() {
        RecordingFragment fragment = addFragment();
        PermissionUtils.reqPermission(fragment, PERMISSIONS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The int[2] holds two zeros; only the routing back to the fragment with the original code
        // is checked, not the results.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        assertEquals(Constant.PERMISSIONS_REQUEST, fragment.requestCode);
    }

    @Test
    public void reqPermissionFromPlatformFragment() {
        PermissionUtils.reqPermission(addPlatformFragment(), PERMISSIONS);
        // For the platform fragment, the request is observed as a started activity-for-result
        // whose intent lists the permissions under EXTRA_REQUEST_PERMISSIONS_NAMES.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Constant.PERMISSIONS_REQUEST, started.requestCode);
        assertArrayEquals(PERMISSIONS, started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    @Test
    public void hasPermssionOnlyWhenGranted() {
        // Only CAMERA is granted; READ_CONTACTS stays denied.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS[0]);
        assertTrue(PermissionUtils.hasPermssion(activity, PERMISSIONS[0]));
        assertFalse(PermissionUtils.hasPermssion(activity, PERMISSIONS[1]));
    }

    @Test
    public void canRequestPermissionUnlessRationaleDue() {
        // A due rationale for READ_CONTACTS makes canRequestPermission false for it, while CAMERA,
        // with none due, stays requestable.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        assertTrue(PermissionUtils.canRequestPermission(activity, PERMISSIONS[0]));
        assertFalse(PermissionUtils.canRequestPermission(activity, PERMISSIONS[1]));
    }

    @Test
    public void belowApi23NothingIsAskedAndAllIsHeld() {
        // SDK_INT is set to 22 by reflection, one below the level where runtime permissions begin.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        PermissionUtils.reqPermission(activity, PERMISSIONS);
        PermissionUtils.reqPermission(addFragment(), PERMISSIONS);
        PermissionUtils.reqPermission(addPlatformFragment(), PERMISSIONS);
        // An idle main looper shows that none of the three calls posted a result callback.
        assertTrue("no result callback is posted", shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // READ_CONTACTS was never granted here, yet it counts as held below API 23.
        assertTrue(PermissionUtils.hasPermssion(activity, PERMISSIONS[1]));
    }
}
