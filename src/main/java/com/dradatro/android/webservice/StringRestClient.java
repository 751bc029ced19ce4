/*
 * A RestClient whose result is the whole response body as text, read line by line.
 */
package com.dradatro.android.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.dradatro.android.common.util.logging.AppLogger;

public final class StringRestClient extends RestClient<String> {
	public StringRestClient(String url) {
		super(url);
	}

	@Override
	protected final String parseResult(InputStream inputStream) {
		return readStream(inputStream);
	}

	private static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so each line is ended again with \n: a body of
				// "a\r\nb" yields "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// On a read failure, the text read so far is returned instead of nothing.
			AppLogger.error("trackerapp", "RestClient error", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				AppLogger.error("trackerapp", "RestClient error", e);
			}
		}
		return sb.toString();
	}
}
