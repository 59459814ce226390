/*
 * Holds a single compile-time int constant, KEY_PERMISSION, fixed at 100.
 */
package com.cyvotra.RechargeSP.recharge.permision;

public class PermissionConstant {

  public final static int KEY_PERMISSION = 100;
}
