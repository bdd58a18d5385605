// Stand-in for Facebook login (see AccessToken): tracks profile changes from its creation until
// stopTracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

  private static final List<ProfileTracker> TRACKERS = new ArrayList<>();

  public ProfileTracker() {
    synchronized (TRACKERS) {
      TRACKERS.add(this);
    }
  }

  protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

  public void stopTracking() {
    synchronized (TRACKERS) {
      TRACKERS.remove(this);
    }
  }

  static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
    List<ProfileTracker> trackers;
    synchronized (TRACKERS) {
      trackers = new ArrayList<>(TRACKERS);
    }
    // Trackers run at once on the caller's thread; Facebook's SDK delivers the change through a
    // local broadcast receiver.
    for (ProfileTracker tracker : trackers) {
      tracker.onCurrentProfileChanged(oldProfile, currentProfile);
    }
  }
}
