/*
 * Checked exception that carries only a detail message, passed straight to Exception.
 */
package com.cyvotra.RechargeSP.recharge.permision;

public class PermissionException extends Exception {

  public PermissionException(String detailMessage) {
    super(detailMessage);
  }
}
