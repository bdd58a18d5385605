// Stand-in for Firebase's instance id (see com.google.firebase.FirebaseApp).
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getToken();
}
