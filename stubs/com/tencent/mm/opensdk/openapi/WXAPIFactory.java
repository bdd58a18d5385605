// Stand-in for WeChat's open SDK (see com.tencent.mm.opensdk.modelbase.BaseResp): WeChat is there
// when its app is installed; an auth request starts WeChat, which answers by starting the
// request's callback activity with the response in its extras.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {

  public static final String WECHAT_PACKAGE = "com.tencent.mm";
  public static final String ACTION_SEND_AUTH = "com.tencent.mm.opensdk.SEND_AUTH";

  public static IWXAPI createWXAPI(Context context, String appId) {
    Context appContext = context.getApplicationContext();
    return new IWXAPI() {
      private String mRegisteredAppId;

      @Override
      public boolean isWXAppInstalled() {
        try {
          appContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
          return true;
        } catch (PackageManager.NameNotFoundException e) {
          return false;
        }
      }

      @Override
      public boolean registerApp(String id) {
        mRegisteredAppId = id;
        return true;
      }

      @Override
      public boolean sendReq(SendAuth.Req req) {
        if (mRegisteredAppId == null || !isWXAppInstalled()) {
          return false;
        }
        Intent intent = new Intent(ACTION_SEND_AUTH).setPackage(WECHAT_PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("appId", mRegisteredAppId)
            .putExtra("appPackage", appContext.getPackageName())
            .putExtra("scope", req.scope)
            .putExtra("state", req.state)
            .putExtra("callbackClassName", req.options == null ? null : req.options.callbackClassName);
        appContext.startActivity(intent);
        return true;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
          return false;
        }
        // Any intent with extras is read as a SendAuth.Resp here, while the real SDK takes the
        // response type from WeChat's own extras and rejects other intents.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
      }
    };
  }
}
