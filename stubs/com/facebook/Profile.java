// Stand-in for Facebook login (see AccessToken): the current profile; a change is heard by every
// tracking ProfileTracker.
package com.facebook;

import android.net.Uri;

public class Profile {

  private static Profile sCurrentProfile;

  private final String mId;
  private final String mName;

  public Profile(String id, String name) {
    mId = id;
    mName = name;
  }

  public static void setCurrentProfile(Profile profile) {
    Profile oldProfile = sCurrentProfile;
    sCurrentProfile = profile;
    // Profiles are compared by reference, so a new but equal Profile still notifies; Facebook's
    // SDK compares them with equals.
    if (oldProfile != profile) {
      ProfileTracker.notifyTrackers(oldProfile, profile);
    }
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public Uri getProfilePictureUri(int width, int height) {
    return Uri.parse("https://graph.facebook.com").buildUpon()
        .appendPath(mId).appendPath("picture")
        .appendQueryParameter("width", String.valueOf(width))
        .appendQueryParameter("height", String.valueOf(height))
        .build();
  }
}
