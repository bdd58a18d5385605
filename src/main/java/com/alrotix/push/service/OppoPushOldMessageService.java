/*
 * Handles data messages from the HeyTap compatibility callback service, giving the base class the
 * application context instead of the passed one, then logs the content.
 */
package com.alrotix.push.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushOldMessageService extends CompatibleDataMessageCallbackService {

  @Override
  public void processMessage(Context context, DataMessage dataMessage) {
    super.processMessage(context.getApplicationContext(), dataMessage);
    Log.e("OPPO", dataMessage.getContent());
  }
}
