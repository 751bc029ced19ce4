/*
 * Runs on the SignalThread looper and forwards any message whose bundle has a RESPONSE key to
 * AgentController.onSendResult. A missing RESPONSE_SUCCESS reads as false and a missing
 * RESPONSE_ID as 0. Other messages are ignored without any log.
 */
package com.mobile.monitoring.agent.core.internal;

import android.os.Handler;
import android.os.Message;

final class ResponseMessageHandler extends Handler {
  final SignalThread owner;
  ResponseMessageHandler(final SignalThread owner) {
    this.owner = owner;
  }
  @Override
  public final void handleMessage(final Message msg) {
    if (Config.debugEnabled) {
      AgentController.logDebug("GmLT", "A04handleMessage msg:"+msg.getData().toString());
    }
    if (msg.getData().containsKey("RESPONSE")) {
      final boolean bResponse = msg.getData().getBoolean("RESPONSE_SUCCESS");
      final long id = msg.getData().getLong("RESPONSE_ID");
      AgentController.onSendResult(msg.getData().getString("RESPONSE"), id, bResponse);
    }
  }
}
