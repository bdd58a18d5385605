/*
 * Chooses one push provider per process, registers with it, and reports the token to JavaScript
 * through RNBridgeHandler. initPush and requestPushToken test providers in the same order: FCM
 * first on the "google" flavor, then OPPO, vivo, Huawei, FCM again, and MiPush last. Because both
 * use that order, a token request reads from the provider that was registered. The static flags
 * isInited, s_CanUseFcm and TRYMI are shared by every call. An FCM SERVICE_NOT_AVAILABLE failure
 * clears isInited, disables FCM and reruns initPush, which then picks the next eligible provider.
 */
package com.alrotix.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alrotix.BuildConfig;
import com.alrotix.R;
import com.alrotix.rn.modules.RNPushModule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.List;

public class PushUtils {

    /**
     * Set by initPush once it has run its selection, even when no provider matched; only the FCM
     * fallback clears it again.
     */
    private static boolean isInited = false;
    /**
     * Stays true until FCM reports SERVICE_NOT_AVAILABLE; after that shouldInitFCM returns false
     * for the rest of the process.
     */
    private static boolean s_CanUseFcm = true;
    /**
     * When true, both entry points skip provider selection and use MiPush alone.
     */
    private static boolean TRYMI = false;


    public static void initPush(Context context) {

        // Repeated calls do nothing until isInited is cleared.
        if(isInited){
            return;
        }

        if (TRYMI) {
            initMiPush(context, null);
            return;
        }

        if (TextUtils.equals(BuildConfig.FLAVOR, "google") && shouldInitFCM(context)) {
            initFCM(context);
        } else if (shouldInitOppoPush(context)) {
            initOppoPush(context, null);
        } else if (shouldInitVivoPush(context)) {
            initVivoPush(context, null);
        } else if (shouldInitHuaweiPush(context)) {
            initHuaweiPush(context, null);
        } else if (shouldInitFCM(context)) {
            initFCM(context);
        } else if (shouldInitMiPush(context)) {
            initMiPush(context, null);
        }
        // Reached even when no branch matched, so a later initPush will not retry selection.
        isInited = true;
    }

    public static void requestPushToken(Context context, RNPushModule.TokenCallback callback) {

        // The first call only initializes and returns without invoking the callback; any token
        // then arrives through each provider's own registration path as a "pushTokenRegistered"
        // event.
        if(!isInited){
            initPush(context);
            return;
        }


        Log.e("QPush","requestPushToken()");

        if (TRYMI) {
            requestMiToken(context, callback);
            return;
        }

        // The order mirrors initPush. The vivo check calls initialize again on supported devices.
        if (TextUtils.equals(BuildConfig.FLAVOR, "google") && shouldInitFCM(context)) {
            Log.d("QPush", "requestPushToken() FCM");

            initFCM(context, callback);
        } else if (shouldInitOppoPush(context)) {
            requestOppoToken(context, callback);
        } else if (shouldInitVivoPush(context)) {
            requestVivoToken(context, callback);
        } else if (shouldInitHuaweiPush(context)) {
            requestHuaweiToken(context, callback);
        } else if (shouldInitFCM(context)) {
            Log.d("QPush", "requestPushToken() FCM");

            initFCM(context, callback);
        } else {
            requestMiToken(context, callback);
        }
    }

    // FCM
    private static boolean shouldInitFCM(Context context) {
        // Play services must report SUCCESS and FCM must not have been disabled by an earlier
        // SERVICE_NOT_AVAILABLE failure.
        boolean hasService = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
        Log.d("QPush", "Check_FCM_hasService = " + hasService + "; s_CanUseFcm = " + s_CanUseFcm);
        return hasService && s_CanUseFcm;
    }

    private static void initFCM(Context context) {
        initFCM(context, null);
    }

    /**
     * The token is fetched asynchronously; cb, when non-null, is called from the completion
     * listener after the JavaScript event is sent.
     */
    private static void initFCM(Context context, RNPushModule.TokenCallback cb) {
        RNBridgeHandler handler = new RNBridgeHandler();
        FirebaseApp.initializeApp(context);
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w("QPush", "FCMService: getInstanceId failed", task.getException());
                        // Only this failure message triggers the fallback; other failures are
                        // logged and report no token.
                        if(task.getException().getMessage().equals("SERVICE_NOT_AVAILABLE")){
                            // FCM is unavailable: fall back to another push service
                            Log.w("QPush", "FCMService: SERVICE_NOT_AVAILABLE. init push to other service");
                            // isInited must be cleared before initPush, or the rerun would return
                            // at once. s_CanUseFcm = false makes both FCM branches fail, so
                            // selection moves on. A deleteInstanceId IOException is ignored.
                            isInited = false;
                            s_CanUseFcm = false;
                            try{
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            }catch(IOException e){}
                            initPush(context);
                        }
                        return;
                    }
                    String token = task.getResult().getToken();
                    handler.handlePushToken(context, "fcm", token);
                    if(cb != null) {
                        cb.onToken("fcm", token);
                    }
                }
        });
    }

    // Xiaomi push is only used when running in the main process
    private static boolean shouldInitMiPush(Context context) {
        // True only when a running process entry has this pid and the application's main process
        // name. A ":push" subprocess, for example, yields false.
        boolean shouldInit = false;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();//get all the process
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                shouldInit = true;
                break;
            }
        }
        Log.d("QPush", "Check_MIpush = " + shouldInit);
        return shouldInit;
    }
    private static void initMiPush(Context context, RNPushModule.TokenCallback callback) {
        final String appId = context.getString(R.string.xiaomi_push_id);
        final String appKey = context.getString(R.string.xiaomi_push_key);
        Log.e("QPush","Xiaomi appId "  + appId);

        // Registration is skipped when the app id or key resource is empty. A successful result
        // arrives asynchronously in MiPushReceiver.onReceiveRegisterResult.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MiPushClient.enablePush(context);
            MiPushClient.registerPush(context, appId, appKey);
        }
    }

    private static void requestMiToken(Context context, RNPushModule.TokenCallback callback) {
        // Reads the cached registration id synchronously and passes it on as is.
        String token = MiPushClient.getRegId(context);
        Log.d("QPush", "requestPushToken() MIpush: " + token);
        callback.onToken("mi", token);
    }

    // HUAWEI
    public static boolean shouldInitHuaweiPush(Context context) {
        // An empty huawei_push_id resource disables Huawei. An availability result of 0 means the
        // Huawei services are usable, and any other code rejects them.
        if (TextUtils.isEmpty(context.getString(R.string.huawei_push_id))) return false;

        boolean hasService = false;
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        if (result == 0) {
            hasService = true;
        }
        Log.d("QPush", "Check_Huawei_hasService = " + result + "('0' means OK)");
        return hasService;
    }

    private static void initHuaweiPush(Context context, RNPushModule.TokenCallback callback) {
        String appId = context.getString(R.string.huawei_push_id);
        try {
            // The token is fetched synchronously. An empty token is reported nowhere, and an
            // ApiException is printed and swallowed.
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            if (!TextUtils.isEmpty(token)) {
                new RNBridgeHandler().handlePushToken(context, "huawei", token);
                if (callback != null) {
                    callback.onToken("huawei", token);
                }
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private static void requestHuaweiToken(Context context, RNPushModule.TokenCallback callback) {
        String appId = context.getString(R.string.huawei_push_id);
        try {
            // Same fetch as initHuaweiPush, but the token goes only to the callback and no
            // JavaScript event is sent.
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            if (!TextUtils.isEmpty(token)) {
                Log.d("QPush", "requestPushToken() Huawei: " + token);
                callback.onToken("huawei", token);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    // OPPO
    private static boolean shouldInitOppoPush(Context context) {
        // An empty oppo_push_key resource disables OPPO before the device support check runs.
        if (TextUtils.isEmpty(context.getString(R.string.oppo_push_key))) return false;

        boolean hasService = HeytapPushManager.isSupportPush(context);
        Log.d("QPush", "Check_Oppo:isSupportPush = " + hasService);
        return hasService;
    }

    private static void initOppoPush(Context context, RNPushModule.TokenCallback cb) {
        // Registration is asynchronous. In onRegister, code 0 means success.
        HeytapPushManager.init(context,true);
        // Key and secret come from resources. Only onRegister with code 0 reports the id, both to
        // JavaScript and to cb; other codes and the remaining callbacks are ignored.
        HeytapPushManager.register(context, context.getString(R.string.oppo_push_key),
                context.getString(R.string.oppo_push_secret), new ICallBackResultService() {
            @Override
            public void onRegister(int code, final String registerId) {
                RNBridgeHandler handler = new RNBridgeHandler();
                if (code == 0) {
                    handler.handlePushToken(context, "oppo", registerId);
                    if (cb != null) {
                        cb.onToken("oppo", registerId);
                    }
                }
            }

            @Override
            public void onUnRegister(int i) {

            }

            @Override
            public void onGetPushStatus(int i, int i1) {
            }

            @Override
            public void onSetPushTime(int i, String s) {
            }
            @Override
            public void onGetNotificationStatus(int i, int i1) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    private static void requestOppoToken(Context context, RNPushModule.TokenCallback callback) {
        // Returns the cached register id, which is passed on even if empty.
        String token = HeytapPushManager.getRegisterID();
        Log.d("QPush", "requestPushToken() Oppo: " + token);
        callback.onToken("oppo", token);
    }

    // VIVO
    private static boolean shouldInitVivoPush(Context context) {
        // This is not a pure check: on a supported device it calls initialize, and a
        // VivoPushException makes vivo ineligible, so selection moves on to Huawei.
        if (TextUtils.isEmpty(context.getString(R.string.vivo_push_key))) return false;

        PushClient pushClient = PushClient.getInstance(context);
        boolean hasService = pushClient.isSupport();
        if (hasService) {
            try {
                Log.d("QPush", "Check_Vivo:isSupportPush = true; initializing");
                pushClient.initialize();
                return true;
            } catch (VivoPushException e) {
                Log.d("QPush", "Check_Vivo:isSupportPush = true; VivoPushException=" + e.getMessage());
                return false;
            }
        } else {
            Log.d("QPush", "Check_Vivo:isSupportPush = false");
            return false;
        }
    }

    private static void initVivoPush(Context context, RNPushModule.TokenCallback cb) {
        try {
            // A failed initialize is only printed; turnOnPush is still called.
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // The id is read on every state change and reported only when non-empty, so it can
                // be reported more than once.
                Log.d("QPush", "Vivo:onStateChanged:" + state);
                String regId = PushClient.getInstance(context).getRegId();
                if(!TextUtils.isEmpty(regId)) {
                    new RNBridgeHandler().handlePushToken(context, "vivo", regId);
                    if (cb != null) {
                        cb.onToken("vivo", regId);
                    }
                }
            }
        });
    }

    private static void requestVivoToken(Context context, RNPushModule.TokenCallback callback) {
        String token = PushClient.getInstance(context).getRegId();
        Log.d("QPush", "requestPushToken() Vivo: " + token);
        callback.onToken("vivo", token);
    }
}
