// Stand-in for WeChat's open SDK (see com.tencent.mm.opensdk.modelbase.BaseResp).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * The real IWXAPI also declares openWXApp.
 */
public interface IWXAPI {
  boolean isWXAppInstalled();

  boolean registerApp(String appId);

  boolean sendReq(SendAuth.Req req);

  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
