// Stand-in for Facebook login, a sign-in service whose profile comes from Facebook's server. Not
// Facebook's code.
package com.facebook;

public class AccessToken {

  private final String mToken;
  private final String mUserId;

  public AccessToken(String token, String userId) {
    mToken = token;
    mUserId = userId;
  }

  public String getToken() {
    return mToken;
  }

  public String getUserId() {
    return mUserId;
  }
}
