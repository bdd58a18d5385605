// Stand-in for Google Play services (see com.google.android.gms.common.ConnectionResult).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

  private final int mStatusCode;

  /**
   * Built from a bare code; Google's ApiException is built from a Status.
   */
  public ApiException(int statusCode) {
    super(statusCode + ": sign-in failed");
    mStatusCode = statusCode;
  }

  public int getStatusCode() {
    return mStatusCode;
  }
}
