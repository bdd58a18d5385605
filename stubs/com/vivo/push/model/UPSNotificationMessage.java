// Stand-in for Vivo's notification message (see com.vivo.push.PushClient), read from the push
// service's intent.
package com.vivo.push.model;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_PARAMS = "params";

  private final String mTitle;
  private final String mContent;
  private final Map<String, String> mParams = new HashMap<>();

  public UPSNotificationMessage(Intent intent) {
    mTitle = intent.getStringExtra(EXTRA_TITLE);
    mContent = intent.getStringExtra(EXTRA_CONTENT);
    Bundle params = intent.getBundleExtra(EXTRA_PARAMS);
    if (params != null) {
      for (String key : params.keySet()) {
        mParams.put(key, params.getString(key));
      }
    }
  }

  public String getTitle() {
    return mTitle;
  }

  public String getContent() {
    return mContent;
  }

  public Map<String, String> getParams() {
    return mParams;
  }

  @Override
  public String toString() {
    return "UPSNotificationMessage{title=" + mTitle + ", content=" + mContent + ", params=" + mParams + "}";
  }
}
