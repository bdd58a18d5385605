// Stand-in for Google sign-in (see GoogleSignInOptions): the account that the sign-in screen
// returns in its result's extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

  public static final String EXTRA_ID = "id";
  public static final String EXTRA_DISPLAY_NAME = "displayName";
  public static final String EXTRA_EMAIL = "email";
  public static final String EXTRA_ID_TOKEN = "idToken";
  public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
  public static final String EXTRA_PHOTO_URL = "photoUrl";

  /**
   * Getters read the intent's extras whatever the options asked for; in Google's class, getEmail
   * gives null unless requestEmail was set.
   */
  private final Intent mData;

  GoogleSignInAccount(Intent data) {
    mData = data;
  }

  public String getId() {
    return mData.getStringExtra(EXTRA_ID);
  }

  public String getDisplayName() {
    return mData.getStringExtra(EXTRA_DISPLAY_NAME);
  }

  public String getEmail() {
    return mData.getStringExtra(EXTRA_EMAIL);
  }

  public String getIdToken() {
    return mData.getStringExtra(EXTRA_ID_TOKEN);
  }

  public String getServerAuthCode() {
    return mData.getStringExtra(EXTRA_SERVER_AUTH_CODE);
  }

  public Uri getPhotoUrl() {
    String url = mData.getStringExtra(EXTRA_PHOTO_URL);
    return url == null ? null : Uri.parse(url);
  }
}
