/*
 * Enumerates compass directions, with East as its only constant.
 */
package com.dradatro.android.common.util;

/**
 * Compass direction carried by time window sensor data.
 */
public enum Direction {
	East
}
