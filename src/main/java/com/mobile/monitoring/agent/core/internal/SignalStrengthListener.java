/*
 * Receives signal-strength updates and reports one number plus a text label to
 * AgentController.setSessionProperty. The source is chosen by phone type: CDMA dBm, the GSM level,
 * or, for a phone with no type, the first usable reading among GSM, CDMA and EVDO. GSM levels are
 * converted to dBm before reporting.
 */
package com.mobile.monitoring.agent.core.internal;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class SignalStrengthListener extends PhoneStateListener {
  final SignalThread owner;
  SignalStrengthListener(final SignalThread owner) {
    this.owner = owner;
  }
  @Override
  public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
    try {
      final TelephonyManager telManager = (TelephonyManager)owner.context.getSystemService("phone");
      final int phoneType = telManager.getPhoneType();
      int curSignal = -200; //-200 means no signal info
      String sSignal = "?";
      // The label records which source the number came from, since a GSM value is still a level at
      // this point and becomes dBm only below.
      if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
        curSignal = signalStrength.getCdmaDbm();
        sSignal = "cdma dBM="+curSignal;
      } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
        curSignal = signalStrength.getGsmSignalStrength();
        sSignal = "gsm signal="+curSignal;
      } else if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
        final int cdmaDbm = signalStrength.getCdmaDbm();
        final int evdoDbm = signalStrength.getEvdoDbm();
        final int gsmDbm = signalStrength.getGsmSignalStrength();
        AgentController.logDebug("GmLT", "AE5NoPhone Evdo/Cdma/Gsm:"+ evdoDbm +"/"+cdmaDbm+"/"+gsmDbm);
        // A GSM value of 99 and CDMA or EVDO values of -1 are treated as absent, so the order
        // tried is GSM, then CDMA, then EVDO. If all three are absent, the value stays -200 with
        // the label "?".
        if (gsmDbm == 99) {
          if (cdmaDbm == -1) {
            if (evdoDbm != -1) {
              sSignal = "evdo dBM="+evdoDbm;
              curSignal = evdoDbm;
            } else {
              AgentController.logDebug("GmLT", "AE5Radio signal strength unknown");
            }
          } else {
            sSignal = "cdma dBM="+cdmaDbm;
            curSignal = cdmaDbm;
          }   
        } else {
          sSignal = "gsm signal="+gsmDbm;
          curSignal = gsmDbm;
        }
      } else {
          AgentController.logDebug("GmLT", "AE5Unknown PhoneType:"+phoneType);
      }
      // GSM signal levels 0..31 are converted to dBm
      if ((curSignal >= 0) && (curSignal <=31)) {
        // For example, GSM level 10 becomes 10*2-113 = -93, and 31 becomes -51. Negative dBm
        // readings and -200 fall outside 0..31 and are left unchanged.
        curSignal = (curSignal *2)-113;
      }
      AgentController.setSessionProperty(curSignal, sSignal);
    } catch (SecurityException e) {
      AgentController.logException("GmLT","A65failed to get telephonyManager.listen reset.", e);
    } 
  }
}
