/*
 * Passes processed sensor events whose important-value flag equals the flag given at construction
 * and, unless the category is NOT_SET, whose source category matches. It keeps no per-event state,
 * so it never reports itself as one-time and reset does nothing.
 */
package com.dradatro.android.pedometer.events.filter;

import com.dradatro.android.common.util.events.filter.EventFilter;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.sensor.SensorType.Category;

public class ImportantValueFilter<T extends ProcessedSensorEvent> implements EventFilter<T>{

	boolean important;
	Category sourceCategory;
	
	public ImportantValueFilter(boolean important){
		this.important = important;
		this.sourceCategory = Category.NOT_SET;
	}
	
	public ImportantValueFilter(boolean important, Category sourceCategory) {
		this(important);
		this.sourceCategory = sourceCategory;
	}
	
	@Override
	public boolean isRelevantEvent(T event) {
		boolean aggregateEvent = false;
		if(event != null) {
			if(sourceCategory.equals(Category.NOT_SET) 
			|| sourceCategory.equals(event.getSourceCategory())) {
				// Null events and category mismatches skip this and return false.
				if (important && event.isImportantValue()) {
					aggregateEvent = true;
				}
				else if (!important && !event.isImportantValue()) {
					aggregateEvent = true;
				}
			}
		}
		return aggregateEvent;
	}

	@Override
	public boolean isOneTimeEvent() {
		return false;
	}
	
	public void reset() {
		
	}

}
