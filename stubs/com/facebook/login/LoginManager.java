// Stand-in for Facebook login (see com.facebook.AccessToken): starts Facebook's login for a
// result and turns that result into the current token and profile, or a cancel or an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

  public static final String ACTION_LOGIN = "com.facebook.LOGIN";
  public static final int LOGIN_REQUEST_CODE = 0xface;
  public static final String EXTRA_PERMISSIONS = "permissions";
  public static final String EXTRA_TOKEN = "token";
  public static final String EXTRA_USER_ID = "userId";
  public static final String EXTRA_NAME = "name";
  public static final String EXTRA_ERROR = "error";

  private static final LoginManager INSTANCE = new LoginManager();

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public void logOut() {
    AccessTokenManager.getInstance().setCurrentAccessToken(null);
    Profile.setCurrentProfile(null);
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    Intent intent = new Intent(ACTION_LOGIN)
        .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
  }

  public void registerCallback(CallbackManager callbackManager,
      FacebookCallback<LoginResult> callback) {
    callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
      if (resultCode == Activity.RESULT_CANCELED) {
        callback.onCancel();
      } else if (data == null || data.hasExtra(EXTRA_ERROR) || !data.hasExtra(EXTRA_TOKEN)) {
        callback.onError(new FacebookException(
            data == null || !data.hasExtra(EXTRA_ERROR) ? "no login result" : data.getStringExtra(EXTRA_ERROR)));
      } else {
        String userId = data.getStringExtra(EXTRA_USER_ID);
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), userId);
        AccessTokenManager.getInstance().setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
        // The profile is built from the result's extras just after onSuccess; Facebook's SDK
        // instead fetches it from the Graph API once the token is set, so it arrives later.
        Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_NAME)));
      }
    });
  }
}
