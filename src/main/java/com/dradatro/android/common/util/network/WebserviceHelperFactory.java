/*
 * Builds anonymous webservice helpers, here for the combined social media call. Each helper names
 * its endpoint, supplies the request and turns the raw JSON reply into a response object.
 */
package com.dradatro.android.common.util.network;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaRequest;

import com.dradatro.android.common.sharing.model.SharingData;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.endpoint.Endpoint;
import com.google.gson.Gson;

/**
 * Request builders for the Webservice calls.
 */
public final class WebserviceHelperFactory {

	public static WebserviceHelper<CombinedSocialMediaRequest, CombinedSocialMediaPostResponse> createCombinedSocialMediaHelper(SharingData data) {
		// A new helper is made for each call, and it carries no state of its own.
		return new WebserviceHelper<CombinedSocialMediaRequest, CombinedSocialMediaPostResponse>() {
			@Override
			public Endpoint getEndpoint() {
				return Endpoint.COMBINED_SOCIAL_MEDIA;
			}

			@Override
			public CombinedSocialMediaRequest buildRequest() {
				return new CombinedSocialMediaRequest();
			}

			@Override
			public CombinedSocialMediaPostResponse parseResponse(String rawResponse) {
				// Gson returns null for empty input, so the raw text is attached only when
				// something was parsed.
				final CombinedSocialMediaPostResponse response = new Gson().fromJson(rawResponse, CombinedSocialMediaPostResponse.class);
				if (response != null)
					response.setRawResponse(rawResponse);
				return response;
			}
		};
	}
}
