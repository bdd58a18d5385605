// Stand-in for WeChat's open SDK (see com.tencent.mm.opensdk.modelbase.BaseResp).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
  void onResp(BaseResp resp);
}
