/*
 * Handles data messages from the HeyTap callback service, letting the base class process each one
 * before its content is logged under the OPPO tag.
 */
package com.alrotix.push.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoPushNewMessageService extends DataMessageCallbackService {

  @Override
  public void processMessage(Context context, DataMessage dataMessage) {
    super.processMessage(context, dataMessage);
    Log.e("OPPO", dataMessage.getContent());
  }
}
