/*
 * A POST request that carries a file and its own form parameters instead of a body. The dispatcher
 * and RequestCallback detect it with instanceof and send it through HttpExecutor.uploadFile.
 */
package com.dradatro.android.webservice;

import java.io.File;
import java.util.Hashtable;

import com.dradatro.android.webservice.callback.ResponseListener;

public final class FileUploadRequest extends WebServiceRequest {
	public File file;
	public Hashtable<String, String> fileParams;

	public FileUploadRequest(String url, Hashtable<String, String> headers, Hashtable<String, String> fileParams, ResponseListener listener, File file) {
        super(url, "POST", headers, null, listener);
		this.file = file;
		this.fileParams = fileParams;
	}
}
