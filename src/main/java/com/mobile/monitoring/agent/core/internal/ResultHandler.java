/*
 * Response handler run by Apache HttpClient: it turns the reply into a Bundle message for the
 * given Handler and also returns the body to the executing call.
 */
package com.mobile.monitoring.agent.core.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

/**
 * Hands a monitor server reply to the signal thread's handler as RESPONSE, RESPONSE_SUCCESS
 * (status 200) and RESPONSE_ID (the stored event's id, -1 for a state request).
 */
final class ResultHandler implements ResponseHandler<String> {
	private final long id;
	private final Handler handler;

	ResultHandler(long id, Handler handler) {
		this.id = id;
		this.handler = handler;
	}

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		// Only exactly 200 counts; a 201 or 204 is treated as failure and sets Config.commError.
		boolean success = response.getStatusLine().getStatusCode() == 200;
		// The reason phrase is the fallback body, so failures and successful replies without an
		// entity report, for example, "Not Found" or "OK".
		String body = response.getStatusLine().getReasonPhrase();
		HttpEntity entity = response.getEntity();
		if (!success) {
			Config.commError = true;
		}
		if (success && entity != null) {
			body = HttpSender.convertStreamToString(entity.getContent());
		}
		Bundle data = new Bundle();
		// A null reason phrase is sent as "", so receivers never get a null string.
		data.putString("RESPONSE", body == null ? "" : body);
		data.putBoolean("RESPONSE_SUCCESS", success);
		data.putLong("RESPONSE_ID", id);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
		return body;
	}
}
