/*
 * Adds a fraction of a kilocalorie to pending on every step, reading the user's weight each time.
 * Whole kilocalories are passed to the listener and the remainder carries over; finish rounds what
 * is left and clears it.
 */
package com.dradatro.android.pedometer.session;

import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

/**
 * Estimates the energy of a walk from the distance walked and the user's weight (about 0.5 kcal
 * per kg and km) and reports it to the listener in whole kilocalories as they accrue.
 */
final class CaloriesCalculator
{
  /**
   * 0.0005 per kg per metre is 0.5 per kg per km; for example, a step length of 0.75 at 70 kg adds
   * 0.02625 per step.
   */
  private static final float KCAL_PER_KG_AND_M = 0.0005F;
  private final CaloriesListener listener;
  private float stepLength;
  /**
   * The part of a kilocalorie not yet reported; after each onStep it stays below 1.
   */
  private float pending;

  CaloriesCalculator(CaloriesListener paramListener)
  {
    this.listener = paramListener;
  }

  final void setStepLength(float paramStepLength)
  {
    // Must be set before steps arrive; while it is 0, each step adds nothing.
    this.stepLength = paramStepLength;
  }

  final void onStep(long paramTimestamp)
  {
    Float weight = PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().weight.get();
    // An unset weight (0) counts as 70 kg.
    this.pending += this.stepLength * KCAL_PER_KG_AND_M * (weight == null || weight.floatValue() <= 0F ? 70F : weight.floatValue());
    // At 0.02625 per step, the 39th step brings pending to 1.02375, so 1 is reported and 0.02375
    // stays.
    if (this.pending >= 1F)
    {
      int whole = (int)this.pending;
      this.pending -= whole;
      this.listener.onCaloriesCalculated(whole);
    }
  }

  /**
   * The estimate follows distance only, so the active time changes nothing.
   */
  final void updateDuration(long paramDuration)
  {
  }

  /**
   * Rounds what is left at the end of the session.
   */
  final void finish()
  {
    // A remainder of 0.5 or more adds one more kilocalorie, so 0.6 reports 1 and 0.4 reports
    // nothing; in both cases pending is then reset.
    if (this.pending >= 0.5F) {
      this.listener.onCaloriesCalculated(1);
    }
    this.pending = 0F;
  }
}
