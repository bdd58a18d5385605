/*
 * Exposes a React Native module named PushModule that connects JS to PushUtils for push setup and
 * token requests. userAllowPrivacy records consent and then initialises push, and token requests
 * run only when privacy is allowed. Tokens come back through TokenCallback as a map with type and
 * token.
 */
package com.alrotix.rn.modules;

import com.alrotix.push.PushUtils;
import com.alrotix.utils.UserPrivacyTempValues;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nonnull;

public class RNPushModule extends ReactContextBaseJavaModule {
    public RNPushModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "PushModule";
    }

    @ReactMethod
    public void startApp(ReadableMap onProps, Callback callback) {
        callback.invoke();
    }

    @ReactMethod
    public void requestPushToken(Callback callback) {
        // Without privacy consent the request is dropped and the callback is never invoked.
        if (UserPrivacyTempValues.isPrivacyAllowed()) {
            PushUtils.requestPushToken(getReactApplicationContext(), new TokenCallback(callback));
        }
    }

    /**
     * Wraps the JS callback so PushUtils can deliver a token together with its provider type as
     * one map.
     */
    public static class TokenCallback {
        private final Callback cb;

        TokenCallback(Callback cb) {
            this.cb = cb;
        }

        public void onToken(String type, String token) {
            WritableMap data = Arguments.createMap();
            data.putString("type", type);
            data.putString("token", token);
            cb.invoke(data);
        }
    }

    @ReactMethod
    public void userAllowPrivacy() {
        ReactApplicationContext context = getReactApplicationContext();
        // Consent is stored before push is initialised.
        UserPrivacyTempValues.firstAllowed(context);
        PushUtils.initPush(context);
    }
}
