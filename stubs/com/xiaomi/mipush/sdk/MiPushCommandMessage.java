// Stand-in for Xiaomi's command result (see MiPushClient), read from the push service's intent.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

public class MiPushCommandMessage {

  public static final String EXTRA_COMMAND = "command";
  public static final String EXTRA_ARGUMENTS = "arguments";
  public static final String EXTRA_RESULT_CODE = "resultCode";

  private final String mCommand;
  private final List<String> mCommandArguments;
  private final long mResultCode;

  MiPushCommandMessage(Intent intent) {
    mCommand = intent.getStringExtra(EXTRA_COMMAND);
    mCommandArguments = intent.getStringArrayListExtra(EXTRA_ARGUMENTS);
    mResultCode = intent.getLongExtra(EXTRA_RESULT_CODE, -1L);
  }

  public String getCommand() {
    return mCommand;
  }

  public List<String> getCommandArguments() {
    return mCommandArguments;
  }

  public long getResultCode() {
    return mResultCode;
  }
}
