/*
 * Receives WeChat's callback intent, lets the WeChat API parse it and call onResp, then forwards
 * the response to the login code as a broadcast and closes.
 */
package com.brarilor.module.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback activity: hands WeChat's answer to SnsUtil's receiver as a
 * WX_RESPONSE_INTENT broadcast, the response's bundle under "code".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent returns false, onResp is not expected, so the activity closes at once
        // instead of staying open empty.
        if (!SnsUtil.wxApiInstance(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(SnsUtil.WX_RESPONSE_INTENT);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("code", bundle);
        sendBroadcast(intent);
        finish();
    }
}
