/*
 * Quality grades where a lower level number means better quality. INVALID and UNKNOWN share level
 * 5, so BY_LEVEL, filled in declaration order, maps 5 to UNKNOWN.
 */
package com.dradatro.android.sensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum QualityLevel {
	EXCELLENT(1), GOOD(2), MODERATE(3), POOR(4), INVALID(5), UNKNOWN(5);

	private static final Map<Integer, QualityLevel> BY_LEVEL = new HashMap<Integer, QualityLevel>();

	int level;

	QualityLevel(int level) {
		this.level = level;
	}

	public final int getLevel() {
		return level;
	}

	static {
		for (QualityLevel sq : EnumSet.allOf(QualityLevel.class)) {
			BY_LEVEL.put(sq.getLevel(), sq);
		}
	}
}
