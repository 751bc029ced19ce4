package com.dradatro.android.common.util.logging;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.google.code.microlog4android.Level;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.dradatro.android.common.ApplicationStatus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Universal Logger class that logs every input to a LogCat. If enabled it also logs to a given log File.
 * This Logger also adds a timestamp and tag to every message logged.
 */
public final class AppLogger {

	private static String logFileName;

	private static Logger microLogger;
	/**
	 * Both flags come from the same configuration value and are fixed when the class is loaded.
	 */
	public static final boolean logcatEnabled = ApplicationStatus.getInstance().getProjectConfiguration().isLoggingEnabled();
	public static final boolean fileLoggingEnabled = ApplicationStatus.getInstance().getProjectConfiguration().isLoggingEnabled();

	/**
	 * Used first for the file name pattern, then switched by initialize to the timestamp pattern
	 * for messages.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	
	/**
	 * Log with level DEBUG.
	 * @param tag The tag to be added to the message.
	 * @param message The Message.
	 */
	public static void debug(String tag, String message){
		// microLogger is null until initialize succeeds, so file output is skipped before that or
		// after a failed open.
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.DEBUG, formatMessage(tag, message));
		if (logcatEnabled)
			Log.d(tag, message);
	}

	/**
	 * Log with level DEBUG.
	 * @param tag The tag to be added to the message.
	 * @param message The Message.
	 * @param e A exception to be added to the message
	 */
	public static void debug(String tag, String message, Throwable e){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.DEBUG, formatMessageWithThrowable(tag, message, e));
		if (logcatEnabled)
			Log.d(tag, message, e);
	}
	
	/**
	 * Log with level ERROR.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 */
	public static void error(String tag, String message){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.ERROR, formatMessage(tag, message));
		if (logcatEnabled)
			Log.e(tag, message);
	}

	/**
	 * Log with level ERROR.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 * @param e A exception to be added to the message
	 */
	public static void error(String tag, String message, Throwable e){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.ERROR, formatMessageWithThrowable(tag, message, e));
		if (logcatEnabled)
			Log.e(tag, message, e);
	}

	/**
	 * Log with level INFO.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 */
	public static void info(String tag, String message){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.INFO, formatMessage(tag, message));
		if (logcatEnabled)
			Log.i(tag, message);
	}
	
	/**
	 * Log with level INFO.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 * @param e A exception to be added to the message
	 */
	public static void info(String tag, String message, Throwable e){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.INFO, formatMessageWithThrowable(tag, message, e));
		if (logcatEnabled)
			Log.i(tag, message, e);
	}

	/**
	 * Log with level VERBOSE.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 */
	public static void verbose(String tag, String message){
		// VERBOSE maps to the TRACE level of the file logger.
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.TRACE, formatMessage(tag, message));
		if (logcatEnabled)
			Log.v(tag, message);
	}

	/**
	 * Log with level WARN.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 */
	public static void warn(String tag, String message){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.WARN, formatMessage(tag, message));
		if (logcatEnabled)
			Log.w(tag, message);
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	/**
	 * Log with level WTF.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 */
	public static void fatal(String tag, String message, Throwable t){
		if (fileLoggingEnabled && microLogger != null)
			microLogger.log(Level.FATAL, formatMessageWithThrowable(tag, message, t));
		// Log.wtf exists only from API level 8, so older devices get no logcat output here.
		if (logcatEnabled && Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO)
			Log.wtf(tag, message, t); //function might not exist in API level < 8
	}

	/**
	 * Create the log file.
	 */
	public static void initialize(){
		if (fileLoggingEnabled){
			// The file name is formatted before the pattern changes, for example
			// dradatroLog20240101_120000.log.
			logFileName = "dradatroLog" + timestampFormat.format(new Date(System.currentTimeMillis())) + ".log";
			// Every later formatMessage call uses this millisecond pattern.
			timestampFormat.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");

			microLogger = LoggerFactory.getLogger();
			com.google.code.microlog4android.appender.FileAppender logFileAppender = 
					new com.google.code.microlog4android.appender.FileAppender();
			logFileAppender.setAppend(true);
			logFileAppender.setFileName(logFileName);
			microLogger.setLevel(Level.TRACE);
			try{
				logFileAppender.open();
				microLogger.addAppender(logFileAppender);
			}catch(IOException e){
				// Set to null before logging the error, so this error call goes to logcat only.
				microLogger = null; //disables file logging in future calls
				AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Log", e);
			}
		}
	}

	/**
	 * Adds utility informations to the log message (current time, tag). The log message itself gets added as last thing.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 * @return The formatted message as a CharSequence.
	 */
	private final static synchronized CharSequence formatMessage(String tag, String message){
		StringBuilder fullmessage = new StringBuilder();
		long nowStamp = System.currentTimeMillis();
		// Each field is prefixed with a bar and a tab, with the message last.
		fullmessage
		.append("|\t")
		.append(timestampFormat.format(new Date(nowStamp)))

		.append("|\t")
		.append(tag)

		.append("|\t")
		.append(message)
		;

		return fullmessage;
	}

	/**
	 * Invokes formatMessage and then appends the describeThrowable method to the message.
	 * @param tag The tag to be added to the message.
	 * @param message The Message
	 * @param e A exception to be added to the message
	 * @return The formatted message as a CharSequence.
	 */
	private final static CharSequence formatMessageWithThrowable(String tag, String message, Throwable e){
		StringBuilder messageWithStackTrace = new StringBuilder(formatMessage(tag, message));
		messageWithStackTrace.append("\r\n");
		messageWithStackTrace.append(describeThrowable(e));
		return messageWithStackTrace;
	}

	/**
	 * Adds all informations to the message based on the given exception object
	 * @param e A exception to be added to the message
	 * @return A string represantion of a exception object.
	 */
	private final static CharSequence describeThrowable(Throwable e){
		StringBuilder logmessage = null;
		if (e != null){
			logmessage = new StringBuilder();

			final String printprefix = "|||";
			logmessage.append(printprefix).append(e.getMessage()).append("\r\n");

			for (StackTraceElement element : e.getStackTrace())
				logmessage.append(printprefix).append("at ").append(element.getClassName()).append(".").append(element.getMethodName()).append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")").append("\r\n");

			// Causes are appended recursively, one block per level down to the root cause.
			if (e.getCause() != null){
				//recursively add causes
				logmessage
				.append("\r\ncaused by:\r\n")
				.append(describeThrowable(e.getCause()))
				;
			}
		}else{
			// A null throwable still produces a line, so the file entry is never empty.
			return "exception == null";
		}

		return logmessage;
	}

}
