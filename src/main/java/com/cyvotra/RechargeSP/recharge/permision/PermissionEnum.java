/*
 * Wraps Android permission names. toString returns the manifest string itself, not the constant's
 * name, so a constant can go straight into requestPermissions.
 */
package com.cyvotra.RechargeSP.recharge.permision;

import android.Manifest;

public enum PermissionEnum {

  READ_CONTACTS(Manifest.permission.READ_CONTACTS);

  private final String permission;

  PermissionEnum(String permission) {
    this.permission = permission;
  }

  @Override
  public String toString() {
    return permission;
  }
}
