// Small working replacement for the microlog4android file logger, written from the project's callers.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.FileAppender;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each message at or above its level to its appenders.
 */
public class Logger {
	private final List<FileAppender> appenders = new ArrayList<FileAppender>();
	private Level level = Level.DEBUG;

	public void setLevel(Level level) {
		this.level = level;
	}

	public void addAppender(FileAppender appender) {
		appenders.add(appender);
	}

	public void log(Level messageLevel, Object message) {
		if (messageLevel.compareTo(level) < 0) {
			return;
		}
		for (FileAppender appender : appenders) {
			appender.write(messageLevel, message);
		}
	}
}
