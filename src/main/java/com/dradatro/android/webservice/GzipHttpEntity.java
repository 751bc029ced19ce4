/*
 * Wraps an HTTP entity whose body is gzip-compressed, so that readers get the decompressed bytes.
 */
package com.dradatro.android.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
	public GzipHttpEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public final InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public final long getContentLength() {
		// -1 means the length is unknown, because the decompressed size differs from the byte
		// count of the wrapped entity.
		return -1;
	}
}
