// Stand-in for Google Play services' tasks (see com.google.android.gms.common.ConnectionResult).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}
