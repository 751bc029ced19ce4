/*
 * Orders zones by their min value for sorting, treating a zone with a min as greater than one
 * without.
 */
package com.dradatro.android.pedometer.provider;

import at.dradatro.server.comm.resources.data.sportsession.part.Zone;

import java.util.Comparator;

final class ZoneMinComparator implements Comparator {
	final SessionContentManager helper;
	
	ZoneMinComparator(final SessionContentManager helper) {
		this.helper = helper;
	}
	
	@Override
	public final int compare(final Object o1, final Object o2) {
		// Returns 1 when z1 has a min and z2 lacks one or has an equal or smaller min, and -1 in
		// every other case.
		int result = -1;
		final Zone z1 = (Zone)o1;
		final Zone z2 = (Zone)o2;

		if (z1 != null && z1.getMin() != null) {
			if (z2 == null || z2.getMin() == null) {
				result = 1;
			} else if (!(z1.getMin() < z2.getMin())) {
				result = 1;
			}
		}
		return result;
	}

}
