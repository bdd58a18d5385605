// Stand-in for Google sign-in, a sign-in service (see com.google.android.gms.common.ConnectionResult):
// the options are what the sign-in screen is asked for.
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

public class GoogleSignInOptions {

  /**
   * Empty here; Google's DEFAULT_SIGN_IN already requests the user id and basic profile.
   */
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new Bundle());

  final Bundle mRequests;

  private GoogleSignInOptions(Bundle requests) {
    mRequests = requests;
  }

  public static final class Builder {

    private final Bundle mRequests;

    public Builder(GoogleSignInOptions options) {
      mRequests = new Bundle(options.mRequests);
    }

    public Builder requestEmail() {
      mRequests.putBoolean("email", true);
      return this;
    }

    public Builder requestId() {
      mRequests.putBoolean("id", true);
      return this;
    }

    public Builder requestProfile() {
      mRequests.putBoolean("profile", true);
      return this;
    }

    public Builder requestIdToken(String serverClientId) {
      mRequests.putString("idTokenClientId", serverClientId);
      return this;
    }

    public Builder requestServerAuthCode(String serverClientId) {
      mRequests.putString("serverAuthCodeClientId", serverClientId);
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(mRequests);
    }
  }
}
