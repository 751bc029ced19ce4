/*
 * Sends Google Now card requests (upload, update, delete) and exchanges a Now auth code for an
 * access token, all through Retrofit. doCardRequest picks one private method by request type. Each
 * method builds a fresh adapter from createRestAdapter, adds an interceptor that puts a bearer
 * token on every request, and passes the caller's callback to the generated service, so results
 * arrive there asynchronously. The card methods need a token, which getAccessToken supplies
 * through accessTokenResponseCallBack. Besides the endpoint constants, the calls share no state.
 */
package com.dradatro.android.common.notification.googleNow;

import android.content.Context;

import com.google.android.now.NowAuthService;
import com.google.api.services.now.model.Card;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.WebService2;

import java.io.IOException;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GoogleNowCardSender {

    private static final String TAG = GoogleNowCardSender.class.getName();
    private final static String GOOGLE_CARD_URL = "https://www.googleapis.com";
    private static final String TOKEN_REQUEST_URL = "https://api.example";

	/**
	 * Update and delete read card.getCardId(), so they need a non-null card; delete sends only the
	 * id and no body. Request types not covered by the switch fall through and send nothing.
	 */
	public static void doCardRequest(final GoogleNowCardRequestType type, final Card card, final Callback<GoogleNowCardResponse> gnRespCallback, final String token) {
        switch (type) {
	        case upload:
		        uploadCard(card, gnRespCallback, token);
		        return;
	        case update:
                updateCard(card, gnRespCallback, token);
                return;
            case delete:
                deleteCard(card.getCardId(), gnRespCallback, token);
		        return;
        }
    }

	private static void uploadCard(Card card, Callback<GoogleNowCardResponse> gnRespCallback, final String token) {
        AppLogger.debug(TAG, "auth token available: " + (token != null));
        // The anonymous interceptor captures the token argument and adds its headers to each
        // request that this adapter sends.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                facade.addHeader("Authorization", "Bearer " + token);
                facade.addHeader("Content-Type", "application/json");
            }
        };
        // A new adapter and service proxy are built on every call; nothing is cached between
        // requests.
        GoogleNowHTTPRequestService googleHTTPService = createRestAdapter().setEndpoint(GOOGLE_CARD_URL).setRequestInterceptor(requestInterceptor).build().create(GoogleNowHTTPRequestService.class);
        googleHTTPService.sendCard(card, gnRespCallback);
    }

    public static void getCards(final String token){
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                facade.addHeader("Authorization", "Bearer " + token);
            }
        };
        GoogleNowHTTPRequestService googleHTTPService = createRestAdapter().setEndpoint(GOOGLE_CARD_URL).setRequestInterceptor(requestInterceptor).build().create(GoogleNowHTTPRequestService.class);
        googleHTTPService.getCards();
    }

    private static void deleteCard(String cardId, Callback<GoogleNowCardResponse> gnRespCallback, final String accessToken) {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                facade.addHeader("Authorization", "Bearer " + accessToken);
            }
        };
        GoogleNowHTTPRequestService googleHTTPService = createRestAdapter().setEndpoint(GOOGLE_CARD_URL).setRequestInterceptor(requestInterceptor).build().create(GoogleNowHTTPRequestService.class);
        googleHTTPService.deleteCard(cardId, gnRespCallback);
    }

    private static void updateCard(final Card card, final Callback<GoogleNowCardResponse> gnRespCallback, final String accessToken) {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                facade.addHeader("Authorization", "Bearer " + accessToken);
                facade.addHeader("Content-Type", "application/json");
            }
        };

        GoogleNowHTTPRequestService googleHTTPService = createRestAdapter().setEndpoint(GOOGLE_CARD_URL).setRequestInterceptor(requestInterceptor).build().create(GoogleNowHTTPRequestService.class);
        // The card id goes to the service as its own argument, and the whole card is sent
        // alongside it as the body.
        googleHTTPService.updateCard(card.getCardId(), card, gnRespCallback);
    }

	/**
	 * getAuthCode runs on the calling thread before any network request is made. The code is then
	 * exchanged at the token endpoint, using app headers from WebService2.buildHeaders().
	 */
	public static void getAccessToken(final String accountName, Context ctx, final accessTokenResponseCallBack callBack){
		try {
			String authCode = NowAuthService.getAuthCode(ctx, accountName);
			AppLogger.debug(TAG, "auth code received: " + (authCode != null));

            // The header map is built once per call, and the interceptor reads those same captured
            // values.
            final Map requestHeaders = WebService2.buildHeaders();
            RequestInterceptor requestInterceptor = new RequestInterceptor() {

		        @Override
		        public void intercept(RequestFacade facade) {
                    facade.addHeader("X-App-Key", (String) requestHeaders.get("X-App-Key"));
                    facade.addHeader("X-App-Version", (String) requestHeaders.get("X-App-Version"));
                    facade.addHeader("X-Date", (String) requestHeaders.get("X-Date"));
                    facade.addHeader("X-Auth-Token", (String) requestHeaders.get("X-Auth-Token"));
                    facade.addHeader("Content-Type", "application/x-www-form-urlencoded");
		        }
            };

            GoogleNowHTTPRequestService googleHTTPService = createRestAdapter().setEndpoint(TOKEN_REQUEST_URL).setRequestInterceptor(requestInterceptor).build().create(GoogleNowHTTPRequestService.class);
			googleHTTPService.getAccessToken(authCode, new Callback<AccessTokenResponse>() {
				@Override
				public void success(AccessTokenResponse returnValue, Response response) {
                    // Only access_token is forwarded; token_type, expires_in and refresh_token are
                    // dropped.
                    callBack.onSuccess(returnValue.access_token);
                }

                @Override
                public void failure(RetrofitError error) {
                    callBack.onFailure();
                }
			});

        } catch (IOException e) {
			AppLogger.error(TAG, "Failed to retrieve access token", e);
			callBack.onFailure();
		} catch (NowAuthService.UnauthorizedException e) {
			AppLogger.error(TAG, "Failed to retrieve access token", e);
			callBack.onFailure();
		} catch (NowAuthService.TooManyRequestsException e) {
			AppLogger.error(TAG, "Failed to retrieve access token", e);
			callBack.onFailure();
		} catch (NowAuthService.HaveTokenAlreadyException e) {
            AppLogger.error(TAG, "Failed to retrieve access token", e);
            callBack.onSuccess(e.getAccessToken());
		} catch (NowAuthService.DisabledException e) {
			AppLogger.error(TAG, "Failed to retrieve access token", e);
			callBack.onFailure();
		}
	}

    /**
     * Every outcome that getAccessToken handles reports through one of these two methods, either
     * directly from a catch block or from the Retrofit callback.
     */
    public interface accessTokenResponseCallBack {
    	public abstract void onSuccess(String token);
    	public abstract void onFailure();
    }

    /**
     * Returns an unbuilt builder so that each caller can set its own endpoint and interceptor.
     * Full request and response logging is switched on only when the project configuration is in
     * debug.
     */
    private static final RestAdapter.Builder createRestAdapter() {
        final RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();
        if (ApplicationStatus.getInstance().getProjectConfiguration().isDebug()){
            restAdapterBuilder.setLogLevel(RestAdapter.LogLevel.FULL);
        }
        return restAdapterBuilder;
    }

    public enum GoogleNowCardRequestType {
        upload, update, delete;
    }

    /**
     * The field names match the token response's JSON keys one to one, including snake case,
     * because the converter maps fields by name.
     */
    public class AccessTokenResponse {
        String access_token;
        String token_type;
        long expires_in;
        String refresh_token;
    }

    public class GoogleNowCardResponse {
        public Card card;
        public String cardId;
    }
}
