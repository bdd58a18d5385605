// Stand-in for Xiaomi's push message (see MiPushClient), read from the push service's intent.
package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The real MiPushMessage also has getMessageId and getPassThrough, which this stub lacks.
 */
public class MiPushMessage {

  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_DESCRIPTION = "description";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_EXTRA = "extra";

  private final String mTitle;
  private final String mDescription;
  private final String mContent;
  private final Map<String, String> mExtra = new HashMap<>();

  public MiPushMessage(Intent intent) {
    mTitle = intent.getStringExtra(EXTRA_TITLE);
    mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
    mContent = intent.getStringExtra(EXTRA_CONTENT);
    Bundle extra = intent.getBundleExtra(EXTRA_EXTRA);
    if (extra != null) {
      for (String key : extra.keySet()) {
        mExtra.put(key, extra.getString(key));
      }
    }
  }

  public String getTitle() {
    return mTitle;
  }

  public String getDescription() {
    return mDescription;
  }

  public String getContent() {
    return mContent;
  }

  public Map<String, String> getExtra() {
    return mExtra;
  }

  @Override
  public String toString() {
    return "MiPushMessage{title=" + mTitle + ", description=" + mDescription + ", extra=" + mExtra + "}";
  }
}
