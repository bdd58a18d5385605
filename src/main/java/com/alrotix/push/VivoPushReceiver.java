/*
 * Handles vivo push callbacks. A notification click becomes a bundle emitted to JavaScript as
 * "remoteNotificationReceived", with the same keys as MiPushReceiver's click bundle. A new
 * registration id is emitted as a "vivo" token.
 */
package com.alrotix.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    RNBridgeHandler mHandler = new RNBridgeHandler();


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("title", upsNotificationMessage.getTitle());
        bundle.putString("body", upsNotificationMessage.getContent());
        // The content is stored under both "body" and "message", matching the MiPush click
        // payload.
        bundle.putString("message", upsNotificationMessage.getContent());
        Bundle dataBundle = new Bundle();
        // Each param is copied as a string, so params {orderId: "42"} become data.orderId = "42".
        for(Map.Entry<String, String> entry: upsNotificationMessage.getParams().entrySet()){
            dataBundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putBundle("data", dataBundle);
        bundle.putBoolean("userInteraction", true);

        WritableMap params = Arguments.createMap();
        params.putString("dataJSON", mHandler.convertJSON(bundle));
        Log.d("QPush","Vivo.onClick.message=" + upsNotificationMessage.toString());
        Log.d("QPush","Vivo.onClick.dataJSON=" + dataBundle);
        mHandler.sendEvent(context, "remoteNotificationReceived", params);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The id is forwarded without an emptiness check, unlike the turnOnPush listener in
        // PushUtils.
        Log.e("QPush","Vivo.token --> " + regId );
        mHandler.handlePushToken(context, "vivo", regId);
    }
}
