// Small working replacement for the microlog4android file logger, written from the project's callers.
package com.google.code.microlog4android.appender;

import android.os.Environment;

import com.google.code.microlog4android.Level;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes one line per message to a file in the external storage directory.
 */
public class FileAppender {
	private String fileName = "microlog.txt";
	private boolean append;
	private Writer writer;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public void open() throws IOException {
		writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName), append);
	}

	public synchronized void write(Level level, Object message) {
		if (writer == null) {
			return;
		}
		try {
			writer.write(level + " " + message + "\n");
			writer.flush();
		} catch (IOException e) {
			// A failed write loses only this line.
		}
	}
}
