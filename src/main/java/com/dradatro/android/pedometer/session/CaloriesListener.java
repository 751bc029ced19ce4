/*
 * Callback through which a session's calculated calories arrive as whole numbers.
 */
package com.dradatro.android.pedometer.session;

public abstract interface CaloriesListener
{
  public abstract void onCaloriesCalculated(int paramInt);
}
