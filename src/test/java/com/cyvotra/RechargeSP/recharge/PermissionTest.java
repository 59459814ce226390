/*
 * Tests the permission helpers: that launch requests READ_CONTACTS under
 * PermissionConstant.KEY_PERMISSION, that PermissionUtils.isGranted follows the application's
 * grant state for one permission and for the same permission passed twice, and that
 * openApplicationSettings starts the app details settings screen for the given package.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.cyvotra.RechargeSP.recharge.permision.PermissionConstant;
import com.cyvotra.RechargeSP.recharge.permision.PermissionEnum;
import com.cyvotra.RechargeSP.recharge.permision.PermissionUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends AppTestBase {

    @Test
    public void startAsksForTheContactsPermission() {
        launch();
        // Only the last request is read, so an earlier request made during launch would go
        // unchecked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertEquals(PermissionConstant.KEY_PERMISSION, request.requestCode);
    }

    @Test
    public void isGrantedAnswersForOneOrSeveral() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        assertFalse(PermissionUtils.isGranted(app, PermissionEnum.READ_CONTACTS, PermissionEnum.READ_CONTACTS));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(PermissionUtils.isGranted(app, PermissionEnum.READ_CONTACTS));
        assertTrue(PermissionUtils.isGranted(app, PermissionEnum.READ_CONTACTS, PermissionEnum.READ_CONTACTS));
    }

    @Test
    public void openApplicationSettingsOpensTheAppsPage() {
        launch();
        PermissionUtils.openApplicationSettings(activity, activity.getPackageName());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data URI is "package:" plus the package name passed in, the form the details
        // settings screen takes.
        assertEquals("package:com.cyvotra.RechargeSP.recharge", intent.getDataString());
    }
}
