// Stand-in for Google Play services: the served libraries need the Play services app and Google's
// servers, which can't run here. Not Google's code.
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
}
