/*
 * Runs a looper thread that creates the Handler for response messages and registers a listener for
 * signal-strength changes with the telephony service. Call start before getHandler, because
 * handler stays null until run has prepared the looper. shutdown unregisters the listener and
 * quits the looper, which ends run.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class SignalThread  extends Thread{
  private PhoneStateListener   phoneListener = null;
  private Handler handler;
  Context context;
  private Looper looper;
  public SignalThread(final Context context) {
    this.context = context;
  }
  @Override
  public final void run() {
    // Must come before creating the Handler, because a Handler built without a looper on the
    // current thread throws.
    Looper.prepare();
    handler = new ResponseMessageHandler(this);
    phoneListener = new SignalStrengthListener(this);
    try {
      final TelephonyManager telManager = (TelephonyManager)context.getSystemService("phone");
      telManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    } catch (SecurityException e) {
      AgentController.logException("GmLT","AE1failed to get telephonyManager.listen set.",e); 
    }
    // looper is recorded only here, so shutdown can quit the loop only after run has reached this
    // point.
    looper = Looper.myLooper();
    Looper.loop();
  }
  public final void shutdown() {
    try {
      final TelephonyManager telManager = (TelephonyManager)context.getSystemService("phone");
      // LISTEN_NONE stops further signal updates to the listener registered in run.
      telManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    } catch (SecurityException e) {
      AgentController.logException("GmLT","A65failed to get telephonyManager.listen reset.", e);
    }
    if(looper != null) {
      looper.quit();
    }
    
  }
public final Handler getHandler() {
  return handler;
}
}
