// Stand-in for Huawei Mobile Services, which no registry serves. Not Huawei's code: HMS is
// available (0) when the HMS core app is installed, otherwise 1.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {

  public static final String HMS_PACKAGE = "com.huawei.hwid";

  private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

  public static HuaweiApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isHuaweiMobileServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
      return 0;
    } catch (PackageManager.NameNotFoundException e) {
      return 1;
    }
  }
}
