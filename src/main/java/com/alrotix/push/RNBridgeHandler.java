/*
 * Delivers push tokens and notification payloads to JavaScript as device events. sendEvent moves
 * to the main thread and brings MainActivity forward. It then emits at once if a React context
 * exists; otherwise it waits for one, starting context creation if none has begun. convertJSON
 * turns a Bundle, nested bundles included, into a JSON string used as event payload.
 */
package com.alrotix.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alrotix.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RNBridgeHandler  {

    /**
     * Emits "pushTokenRegistered" with {token, type}, where the shown callers pass "fcm", "mi",
     * "huawei", "oppo" or "vivo" as type.
     */
    public void handlePushToken(Context context, String type, String token) {
        WritableMap params = Arguments.createMap();
        params.putString("token", token);
        params.putString("type", type);
        Log.e("Push", String.format("handle %s Push Token: %s", type, token));
        sendEvent(context, "pushTokenRegistered", params);
    }

    public void sendEvent(final Context context, final String eventName, final Object writableMap) {
        // Posting to the main looper lets callers on any thread use this, since the activity start
        // and React instance calls run there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Every event, including token registration, brings MainActivity forward.
                // FLAG_ACTIVITY_NEW_TASK is needed because context may be a receiver or
                // application context rather than an Activity.
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // The application object must implement ReactApplication, or this cast throws.
                ReactInstanceManager reactInstanceManager = ((ReactApplication) context
                        .getApplicationContext()).getReactNativeHost().getReactInstanceManager();
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

                if (reactContext != null) {
                    sendEvent(reactContext, eventName, writableMap);
                    } else {
                        // The listener removes itself after its first delivery, so a later context
                        // reload does not emit the event again.
                        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                            @Override
                            public void onReactContextInitialized(ReactContext reactContext) {
                                sendEvent(reactContext, eventName, writableMap);
                                reactInstanceManager.removeReactInstanceEventListener(this);
                            }
                        });

                        // Creation starts only if it has not begun, so a second initial context is
                        // never requested.
                        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                            reactInstanceManager.createReactContextInBackground();
                        }

                }
            }
        });
    }

    private void sendEvent(ReactContext reactContext, String eventName, Object writableMap) {
        // Without an active catalyst instance the event is dropped silently.
        if(reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, writableMap);
        }
    }

    /**
     * Returns null for a null bundle or when any value cannot be put into the JSON object.
     */
    public String convertJSON(Bundle bundle){
        if(bundle == null)
            return null;
        try{
            JSONObject jsonObject = convertJSONObject(bundle);
            return jsonObject.toString();
        }catch(JSONException e){
            return null;
        }
    }

    /**
     * Nested bundles recurse, so {title: "Hi", data: {id: "7"}} becomes
     * {"title":"Hi","data":{"id":"7"}}. On API 19 and above other values pass through
     * JSONObject.wrap, which converts arrays, collections and maps into JSON types.
     */
    private JSONObject convertJSONObject(Bundle bundle) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                jsonObject.put(key, convertJSONObject((Bundle)value));
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    jsonObject.put(key, JSONObject.wrap(value));
                } else {
                    jsonObject.put(key,value);
                }
            }
        }
        return jsonObject;
    }

    /**
     * True when a process named after the package has foreground importance and a non-empty
     * package list; false when the process list is null.
     */
    private boolean isApplicationInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (process.pkgList.length > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
