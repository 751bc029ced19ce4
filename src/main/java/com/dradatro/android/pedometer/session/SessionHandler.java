/*
 * Ends a step streak after a quiet spell. SessionManager posts each step with a three-second
 * delay, and this handler acts only when the message still matches the newest pending step. It
 * then clears the timestamp windows and pending steps, zeroes speed and frequency, and requires a
 * fresh run of consecutive steps.
 */
package com.dradatro.android.pedometer.session;

import android.os.Handler;
import android.os.Message;

final class SessionHandler
  extends Handler
{
  final SessionManager sessionManager;
  
  SessionHandler(SessionManager paramSessionManager)
  {
    this.sessionManager = paramSessionManager;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    // only resets when no newer step arrived since this message was posted
    if ((this.sessionManager.pendingSteps.size() != 0) && (paramMessage.obj.equals(this.sessionManager.pendingSteps.get(this.sessionManager.pendingSteps.size() - 1))))
    {
      // New empty windows leave fewer than three timestamps, so speed becomes 0, frequency becomes
      // 0, and the step length falls to the 0.85 factor.
      this.sessionManager.initLists();
      this.sessionManager.updateSpeed();
      this.sessionManager.updateStepFrequency();
      this.sessionManager.pendingSteps.clear();
      this.sessionManager.sessionViewModel.setStepCount(this.sessionManager.sessionViewModel.getStepCount(), false);
      this.sessionManager.sessionViewModel.setConductiveStepCount(this.sessionManager.pendingSteps.size());
      this.sessionManager.consecutiveStepsReached = false;
      this.sessionManager.updateNotification();
    }
  }
}
