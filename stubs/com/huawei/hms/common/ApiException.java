// Stand-in for HMS (see com.huawei.hms.api.HuaweiApiAvailability).
package com.huawei.hms.common;

public class ApiException extends Exception {
  public ApiException(String message) {
    super(message);
  }
}
