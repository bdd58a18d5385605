// Stand-in for HMS's instance id (see com.huawei.hms.api.HuaweiApiAvailability): makes and keeps a
// push token for each app id.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {

  private static final Map<String, String> TOKENS = new HashMap<>();

  private final Context mContext;

  private HmsInstanceId(Context context) {
    mContext = context;
  }

  public static HmsInstanceId getInstance(Context context) {
    return new HmsInstanceId(context);
  }

  public String getToken(String appId, String scope) throws ApiException {
    if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(mContext) != 0) {
      throw new ApiException("HMS is not available");
    }
    synchronized (TOKENS) {
      // Tokens here are random UUIDs kept in memory, not ones issued by HMS servers.
      return TOKENS.computeIfAbsent(appId + "/" + scope, key -> UUID.randomUUID().toString());
    }
  }
}
