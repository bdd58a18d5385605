/*
 * Receives MiPush callbacks. Pass-through and arrival messages are only logged. A successful
 * register result forwards the registration id to JavaScript as a "mi" token. A notification click
 * is rebuilt into a bundle, serialized to JSON and emitted as a "remoteNotificationReceived"
 * event. All bridge work goes through one RNBridgeHandler per receiver instance.
 */
package com.alrotix.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dieam.reactnativepushnotification.modules.RNPushNotificationJsDelivery;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Holds the registration id from the latest successful register command received by this
     * instance.
     */
    private String mRegId;
    RNBridgeHandler mHandler = new RNBridgeHandler();
    RNPushNotificationJsDelivery mJsDelivery;



    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e("QPush","XMPush:PassThroughMessage: " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e("QPush","XMPush:" + String.format("Click  Content:%s T: %s E:%s \n%s",
                message.getDescription(), message.getTitle(), message.getExtra().toString(), message.toString()));
        handleClickMessage(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("QPush","XMPush:" + String.format("onNotificationMessageArrived: %s", message.toString()));
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // cmdArg1 and cmdArg2 are null when the argument list is missing or too short, so a
        // register result with no arguments reports a null token.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Only the "register" command with result code 0 is handled; a failed registration or any
        // other command reports nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                mHandler.handlePushToken(context, "mi", cmdArg1);
            }
        }
    }

    /**
     * Builds a bundle from the message's title, description and content. A missing title or
     * description falls back to the "title" or "alert" extra, and optString's null default leaves
     * it null when that extra is also absent.
     */
    public Bundle bundleMessage(MiPushMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", message.getTitle());
        bundle.putString("message", message.getDescription());
        bundle.putString("content", message.getContent());
        Map<String, String> extras = message.getExtra();
        JSONObject extraJSON = new JSONObject(extras);

        if (bundle.getString("message") == null) {
            bundle.putString("message", extraJSON.optString("alert", null));
        }
        if (bundle.getString("title") == null) {
            bundle.putString("title", extraJSON.optString("title", null));
        }

        Integer badge = extraJSON.optInt("badge", -1);

        // Each extra is copied as a string, so extras {orderId: "42"} become data.orderId = "42".
        Bundle extrasBundle = new Bundle();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            extrasBundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putParcelable("data", extrasBundle);

        Log.v("RNPushNotification", "onMessageReceived: " + bundle);
        return bundle;
    }

    /**
     * The description is stored under both "body" and "message", and userInteraction is set to
     * true so JavaScript can tell that this payload came from a tap.
     */
    public void handleClickMessage(Context context, MiPushMessage message){
        Bundle bundle = new Bundle();
        bundle.putString("title", message.getTitle());
        bundle.putString("body", message.getDescription());
        bundle.putString("message", message.getDescription());
        bundle.putBoolean("foregournd", false);
        Bundle dataBundle = new Bundle();
        for(Map.Entry<String, String> entry: message.getExtra().entrySet()){
            dataBundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putBundle("data", dataBundle);
        bundle.putBoolean("userInteraction", true);
        Log.d("QPush","MiPush.onClick.message=" + message.toString());
        Log.d("QPush","MiPush.onClick.dataJSON=" + dataBundle);
        //发向 js redux 侧
        WritableMap params = Arguments.createMap();
        // The whole bundle is sent as one JSON string under "dataJSON", not as a nested map, so
        // the JavaScript side must parse it; convertJSON yields null if serialization fails.
        params.putString("dataJSON", mHandler.convertJSON(bundle));
        mHandler.sendEvent(context, "remoteNotificationReceived", params);
    }
}
