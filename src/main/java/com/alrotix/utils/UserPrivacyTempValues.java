package com.alrotix.utils;

import android.content.Context;

/**
 * The user's privacy consent for this process: false until firstAllowed records it.
 */
public class UserPrivacyTempValues {

  private static boolean sPrivacyAllowed = false;

  public static boolean isPrivacyAllowed() {
    return sPrivacyAllowed;
  }

  public static void firstAllowed(Context context) {
    sPrivacyAllowed = true;
  }
}
