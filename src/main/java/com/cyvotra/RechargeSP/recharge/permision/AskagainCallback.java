/*
 * Shows a permission request and hands a boolean answer back through UserResponse.result.
 */
package com.cyvotra.RechargeSP.recharge.permision;

public interface AskagainCallback {

  void showRequestPermission(UserResponse response);

  interface UserResponse {

    void result(boolean again);
  }
}
