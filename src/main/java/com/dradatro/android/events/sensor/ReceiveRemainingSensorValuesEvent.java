/*
 * Carries no data; only its type and priority 3 set it apart.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;

public class ReceiveRemainingSensorValuesEvent extends Event
{
	
	public ReceiveRemainingSensorValuesEvent()
	{
		super(Integer.valueOf(3));
	}
	
}
