/*
 * Exposes social login to React Native as the module SnsLogin. loginWith stores a wrapper around
 * the JS callback in a static field, then starts the chosen provider's flow through SnsUtil. The
 * asynchronous handlers there finish the flow by calling loginCallback or loginFailedCallback.
 * Each of those invokes the stored wrapper at most once and then clears it. A success passes 0 and
 * a data map; a failure passes an error code and an exception message or null.
 */
package com.brarilor.module.sns;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import javax.annotation.Nonnull;

public class RNLogin extends ReactContextBaseJavaModule {
    private static final String TAG = "RNLogin";

    /**
     * Failure codes are passed as the first callback argument, while success uses 0.
     */
    public static final int ERR_TIME_OUT = 5001;

    public static final int ERR_CLIENT_NOT_INSTALL = 5003;

    public static final int ERR_NOT_SUPPORT = 5004;

    public static final int ERR_USER_CANCEL = 5005;

    public static final int ERR_CLIENT_ERROR = 5006;

    public static final int ERR_UNKNOWN = 5009;

    /**
     * Only one login is tracked at a time, and a new loginWith call replaces the previous wrapper.
     */
    private static Callback sLoginCallback;

    public RNLogin(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "SnsLogin";
    }

    @ReactMethod
    public void loginWith(ReadableMap attribute, Callback callback) {
        String type = attribute.getString("type");
        sLoginCallback = (args) -> {
            // Calls that carry a numeric code and a payload are passed through as two arguments;
            // any other call forwards only its first argument.
            if (args.length > 1 && args[0] instanceof Integer) {
                callback.invoke(args[0], args[1]);
            } else
                callback.invoke(args[0]);
        };
        if ("wechat".equalsIgnoreCase(type)) {
            SnsUtil.weixinLogin(getCurrentActivity());
        } else if ("facebook".equalsIgnoreCase(type)) {
            SnsUtil.facebookLogin(getCurrentActivity());
        } else if ("google".equalsIgnoreCase(type)) {
            SnsUtil.startGoogleLoginIntent(getCurrentActivity());
        } else if ("huaweiid".equalsIgnoreCase(type)) {
            // Huawei, Xiami and Apple IDs are answered at once with ERR_NOT_SUPPORT and no
            // message.
            loginFailedCallback(ERR_NOT_SUPPORT, null);
        } else if ("xiamiid".equalsIgnoreCase(type)) {
            loginFailedCallback(ERR_NOT_SUPPORT, null);
        } else if ("appleid".equalsIgnoreCase(type)) {
            loginFailedCallback(ERR_NOT_SUPPORT, null);
        }
    }

    @ReactMethod
    public void isWechatInstalled(Promise promise) {
        IWXAPI api = SnsUtil.wxApiInstance(getCurrentActivity());
        // Resolves with whether the WeChat app is installed, using the cached API instance.
        promise.resolve(api.isWXAppInstalled());
    }

    public static void loginCallback(WritableMap args) {
        if (sLoginCallback != null)
            sLoginCallback.invoke(0, args);
        // Cleared after use so a second result cannot reach the same JS callback.
        sLoginCallback = null;
    }

    public static void loginFailedCallback(int code, Exception error) {
        if (sLoginCallback != null)
            sLoginCallback.invoke(code, error != null ? error.getMessage() : null);
        sLoginCallback = null;
    }
}
