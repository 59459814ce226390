/*
 * Receives one call carrying four PermissionEnum lists: granted, denied, denied forever and asked.
 */
package com.cyvotra.RechargeSP.recharge.permision;

import java.util.ArrayList;

public interface FullCallback {

  void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
              ArrayList<PermissionEnum> permissionsDeniedForever,
              ArrayList<PermissionEnum> permissionsAsked);
}
