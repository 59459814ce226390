package com.cyvotra.RechargeSP.recharge.permision;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

  /**
   * Check if we have permissions (always true if SDK < Marshmallow)
   *
   * @param context    a context
   * @param permission one permission
   * @return true if it has access
   */
  public static boolean isGranted(Context context, PermissionEnum permission) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat
        .checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Check if we have permission (always true if SDK < Marshmallow)
   *
   * @param context     a context
   * @param permissions an or multiple permissions
   * @return true if it has access
   */
  public static boolean isGranted(Context context, PermissionEnum... permissions) {
    boolean granted = true;
    for (PermissionEnum p : permissions) {
      if (!isGranted(context, p)) {
        granted = false;
        break;
      }
    }
    return granted;
  }

  /**
   * Useful to open application settings if user want to access it
   *
   * @param packageName your package name
   * @return an intent
   */
  public static Intent openApplicationSettings(final String packageName) {
    Intent intent = new Intent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:" + packageName));
    }

    return intent;
  }

  public static void openApplicationSettings(Context context, String packageName) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      Intent intent = openApplicationSettings(packageName);
      context.startActivity(intent);
    }
  }
}
