/*
 * Drives WeChat, Google and Facebook sign-in and reports each outcome through RNLogin's static
 * success and failure callbacks. WeChat uses a cached API object and a one-shot broadcast receiver
 * that waits for the response intent. Google launches a sign-in activity whose result comes back
 * through onActivityResult under GOOGLE_SIGN_ACTIVITY_CODE. Facebook logs out, then logs in and
 * reports success from a profile tracker, while cancel and error arrive through the shared
 * callback manager. The host must feed its activity results to onActivityResult for the Google and
 * Facebook flows to finish, and since all state is static, one flow of each kind is tracked at a
 * time.
 */
package com.brarilor.module.sns;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessTokenManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

public class SnsUtil {
    /**
     * Request code that marks the Google sign-in result; onActivityResult checks it before handing
     * any other code to Facebook.
     */
    public static final int GOOGLE_SIGN_ACTIVITY_CODE = 123321;
    /**
     * Action of the broadcast the WeChat response is expected on; the receiver registered below
     * filters on it.
     */
    public static final String WX_RESPONSE_INTENT = "com.brarilor.app.WEIXIN_RESPONSE_INTENT";
    /**
     * Cached by wxApiInstance after its first call.
     */
    private static IWXAPI sWxApi;
    /**
     * Set while a WeChat login waits for its response; the receiver clears it after handling one
     * broadcast.
     */
    private static BroadcastReceiver sWeixinBroadcastReceiver;
    /**
     * Null until the first Facebook login creates it, so until then onActivityResult returns false
     * for non-Google codes.
     */
    public static CallbackManager facebookCallbackManager;

    /**
     * Lazily creates the WeChat API and registers it with the app id from resources; later calls
     * return the cached instance whatever context they pass.
     */
    public static IWXAPI wxApiInstance(Context context) {
        if (sWxApi != null)
            return sWxApi;
        Log.e("qp_auth", "SNSUtil.createWXAPI");
        String appId = context.getString(R.string.sns_wechat_key);
        sWxApi = WXAPIFactory.createWXAPI(context, appId);
        sWxApi.registerApp(appId);
        return sWxApi;
    }

    public static void init(Context context) {
        Log.e("qp_auth", "SNSUtil.init()");
    }

    /**
     * Prepares a receiver for one WeChat response and registers it. If a receiver from an earlier
     * attempt is still pending, it is unregistered and the same object is registered again, so
     * only one registration exists. The empty catch swallows the error raised when that receiver
     * was not registered.
     */
    private static void listenWxLoginResponse(Context context) {
        if (sWeixinBroadcastReceiver != null) {
            try {
                context.unregisterReceiver(sWeixinBroadcastReceiver);
            } catch (Exception e) {
            }
        } else {
            sWeixinBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Unregistering and clearing first makes this receiver handle only one
                        // response, so the next login builds a fresh one.
                        context.unregisterReceiver(sWeixinBroadcastReceiver);
                    } catch (Exception e) {
                    }
                    sWeixinBroadcastReceiver = null;

                    Log.e("qp_auth", "SNSUtil.WxLoginResponse()");
                    Bundle bundle = intent.getBundleExtra("code");
                    // A broadcast without the code bundle is reported as a user cancel.
                    if (bundle == null) {
                        RNLogin.loginFailedCallback(RNLogin.ERR_USER_CANCEL, null);
                        return;
                    }
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.fromBundle(bundle);
                    String code = resp.code;
                    String state = resp.state;
                    String lang = resp.lang;
                    String country = resp.country;
                    boolean authResult = resp.authResult;

                    // Only a non-empty code counts as success, and the map then carries every
                    // response field to the JS side; an empty code is reported as a cancel.
                    if (!TextUtils.isEmpty(code)) {
                        WritableMap data = Arguments.createMap();
                        data.putString("code", code);
                        data.putString("state", state);
                        data.putString("lang", lang);
                        data.putString("country", country);
                        data.putBoolean("authResult", authResult);
                        RNLogin.loginCallback(data);
                    } else
                        RNLogin.loginFailedCallback(RNLogin.ERR_USER_CANCEL, null);
                }
            };
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; this overload exists from
        // API 33, so older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sWeixinBroadcastReceiver, new IntentFilter(WX_RESPONSE_INTENT),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sWeixinBroadcastReceiver, new IntentFilter(WX_RESPONSE_INTENT));
        }
    }

    public static void weixinLogin(Context context) {
        Log.e("qp_auth", "SNSUtil.weixinLogin()");
        context.getString(R.string.sns_wechat_key);
        IWXAPI wxApi = wxApiInstance(context);
        if (wxApi.isWXAppInstalled()) {
            // The receiver is registered before the request is sent so the response broadcast
            // cannot arrive before anyone listens.
            listenWxLoginResponse(context);

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "qingping_login";
            SendAuth.Options options = new SendAuth.Options();
            // Names the activity class the WeChat SDK should deliver its callback to.
            options.callbackClassName = "com.brarilor.module.sns.WXEntryActivity";
            req.options = options;
            wxApi.sendReq(req);
        } else {
            WritableMap args = Arguments.createMap();
            args.putString("reason", "Not installed");
            // Fails immediately with the not-installed code and a null message.
            RNLogin.loginFailedCallback(RNLogin.ERR_CLIENT_NOT_INSTALL, null);
        }
    }

    /**
     * Asks for email, id, profile, an ID token and a server auth code bound to the web client id;
     * the outcome is handled in onActivityResult.
     */
    public static void startGoogleLoginIntent(Activity activity) {
        Log.e("qp_auth", "SNSUtil.startGoogleLoginIntent()");
        String googleWebClientId = activity.getString(R.string.default_web_client_id);
        // Configure sign-in to request the user's info, and id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .requestIdToken(googleWebClientId)
                .requestServerAuthCode(googleWebClientId)
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result reaches onActivityResult only when the host forwards it, as
        // MagpieAppDelegate.onActivityResult does.
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_ACTIVITY_CODE);
    }

    public static void facebookLogin(Activity activity){
        Log.e("qp_auth", "SNSUtil.facebookLogin()");
        // Logging out first forces a fresh login, so the tracker sees the current profile change
        // from the logged-out state.
        LoginManager.getInstance().logOut();
        if (facebookCallbackManager == null)
            facebookCallbackManager = CallbackManager.Factory.create();

        // Success is reported here, not in onSuccess, once a non-null current profile is set;
        // tracking then stops so a later profile change does not call back again.
        ProfileTracker profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    Log.e("qp_auth", "facebook profile: " + currentProfile.getName());
                    WritableMap data = Arguments.createMap();
                    data.putString("userId", currentProfile.getId());
                    data.putString("name", currentProfile.getName());
                    // Requests a picture URI sized 128 by 128.
                    data.putString("pic", currentProfile.getProfilePictureUri(128, 128).toString());
                    // The token is added only if an access token exists when the profile arrives.
                    if (AccessTokenManager.getInstance().getCurrentAccessToken() != null) {
                        data.putString("token", AccessTokenManager.getInstance().getCurrentAccessToken().getToken());
                    }
                    RNLogin.loginCallback(data);
                    stopTracking();
                }
            }
        };
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));

        // Cancel and error come through the shared callback manager that onActivityResult feeds.
        // Both also stop the tracker so a late profile change cannot report success after a
        // failure.
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("qp_auth", "facebook login success user id " + loginResult.getAccessToken().getUserId());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qp_auth", "facebook login cancel");
                        RNLogin.loginFailedCallback(RNLogin.ERR_USER_CANCEL, null);
                        profileTracker.stopTracking();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("qp_auth", "facebook login error");
                        RNLogin.loginFailedCallback(RNLogin.ERR_CLIENT_ERROR, exception);
                        profileTracker.stopTracking();
                    }
                });
    }

    /**
     * Handles Google results itself and hands every other request code to the Facebook callback
     * manager; returns whether the result was handled.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data){
        Log.e("qp_auth", "SNSUtil.onActivityResult(requestCode: " + requestCode + "resultCode: " + resultCode + ", data) ");
        if (requestCode == GOOGLE_SIGN_ACTIVITY_CODE) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            if (resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK is reported as a user cancel and still counts as
                // handled.
                Log.e("qp_auth", "google login cancel");
                RNLogin.loginFailedCallback(RNLogin.ERR_USER_CANCEL, null);
                return true;
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; the catch turns that into
                // ERR_CLIENT_ERROR carrying its message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e("google", String.format("id: %s\n"
                                + "name: %s, %s",
                        account.getId(), account.getDisplayName(),
                        account.getEmail()));

                String idToken = account.getIdToken();
                String id = account.getId();
                String authCode = account.getServerAuthCode();
                String name = account.getDisplayName();
                String email = account.getEmail();
                // accounts without a profile photo have no photo url
                Uri photoUrl = account.getPhotoUrl();
                String pic = photoUrl != null ? photoUrl.toString() : null;
                // The ID token goes out as token and the server auth code as authToken.
                WritableMap args = Arguments.createMap();
                args.putString("name", name);
                args.putString("email", email);
                args.putString("pic", pic);
                args.putString("token", idToken);
                args.putString("userId", id);
                args.putString("authToken", authCode);
                RNLogin.loginCallback(args);

            } catch (ApiException e) {
                Log.e("qp_auth", "signInResult:failed code=" + e.getStatusCode());
                RNLogin.loginFailedCallback(RNLogin.ERR_CLIENT_ERROR, e);
            }
            // Google request codes are always reported as handled, whether sign-in succeeded or
            // failed.
            return true;
        }
        // Other codes reach Facebook only after a Facebook login has created the manager;
        // otherwise false tells the caller nothing handled them.
        if (facebookCallbackManager != null) {
            return facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

}
