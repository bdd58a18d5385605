// Stand-in for WeChat's auth request and response (see com.tencent.mm.opensdk.modelbase.BaseResp).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

  public static class Options {
    public String callbackClassName;
  }

  public static class Req {
    public String scope;
    public String state;
    public Options options;
  }

  public static class Resp extends BaseResp {
    public String code;
    public String state;
    public String lang;
    public String country;
    public boolean authResult;

    /**
     * Plain keys and no base fields here, where WeChat's SDK prefixes its keys and also writes
     * errCode.
     */
    @Override
    public void toBundle(Bundle bundle) {
      bundle.putString("code", code);
      bundle.putString("state", state);
      bundle.putString("lang", lang);
      bundle.putString("country", country);
      bundle.putBoolean("authResult", authResult);
    }

    @Override
    public void fromBundle(Bundle bundle) {
      code = bundle.getString("code");
      state = bundle.getString("state");
      lang = bundle.getString("lang");
      country = bundle.getString("country");
      authResult = bundle.getBoolean("authResult");
    }
  }
}
