// Stand-in for HeyTap's data message (see com.heytap.msp.push.HeytapPushManager).
package com.heytap.msp.push.mode;

public class DataMessage {

  private final String mContent;

  public DataMessage(String content) {
    mContent = content;
  }

  public String getContent() {
    return mContent;
  }
}
