// Small working replacement for the microlog4android file logger, written from the project's callers.
package com.google.code.microlog4android;

/**
 * Log levels, least severe first.
 */
public enum Level {
	TRACE, DEBUG, INFO, WARN, ERROR, FATAL
}
