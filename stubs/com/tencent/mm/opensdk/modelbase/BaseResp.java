// Stand-in for WeChat's open SDK, a sign-in service that needs the WeChat app. Not WeChat's code:
// a response that WeChat hands back to the app's callback activity, read from and written to a
// Bundle.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

  public abstract void toBundle(Bundle bundle);

  public abstract void fromBundle(Bundle bundle);
}
