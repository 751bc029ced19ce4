/*
 * Immutable holder of two arrays; the getters return the arrays themselves, so a change made by a
 * caller shows through.
 */
package com.dradatro.android.common.sharing.model;

import java.io.Serializable;

/**
 * What is shared: the URL parameters of the share-message request and the values put into the message.
 */
public class SharingData implements Serializable {
	private final String[] requestParameter;
	/**
	 * Arguments for String.format in ShareMessageFormatter; their count and types must fit the
	 * message's format specifiers.
	 */
	private final Object[] messageValues;

	public SharingData(String[] requestParameter, Object[] messageValues) {
		this.requestParameter = requestParameter;
		this.messageValues = messageValues;
	}

	public String[] getRequestParameter() {
		return requestParameter;
	}

	public Object[] getMessageValues() {
		return messageValues;
	}
}
