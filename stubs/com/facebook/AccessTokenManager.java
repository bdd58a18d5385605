// Stand-in for Facebook login (see AccessToken): holds the current access token.
package com.facebook;

public class AccessTokenManager {

  private static final AccessTokenManager INSTANCE = new AccessTokenManager();

  private AccessToken mCurrentAccessToken;

  public static AccessTokenManager getInstance() {
    return INSTANCE;
  }

  public AccessToken getCurrentAccessToken() {
    return mCurrentAccessToken;
  }

  public void setCurrentAccessToken(AccessToken token) {
    mCurrentAccessToken = token;
  }
}
