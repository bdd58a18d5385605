// Stand-in for Google sign-in (see GoogleSignInOptions): the sign-in screen's result becomes a
// completed task, with the account read from its extras, or an ApiException when there is none.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

  public static final String EXTRA_STATUS_CODE = "statusCode";
  /** Sign-in failed for a reason the screen did not give. */
  public static final int SIGN_IN_FAILED = 12500;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient(options);
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null) {
      int status = data == null ? SIGN_IN_FAILED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_FAILED);
      return new Task<>(null, new ApiException(status));
    }
    return new Task<>(new GoogleSignInAccount(data), null);
  }
}
