/*
 * Receives one boolean that reports whether the permission was granted.
 */
package com.cyvotra.RechargeSP.recharge.permision;

public interface SimpleCallback {

  void result(boolean permissionGranted);
}
