// Small working replacement for the microlog4android file logger, written from the project's callers.
package com.google.code.microlog4android;

public final class LoggerFactory {
	private LoggerFactory() {
	}

	public static Logger getLogger() {
		return new Logger();
	}
}
