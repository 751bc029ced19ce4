/*
 * Declares the Retrofit calls; the paths are relative to the endpoint of the RestAdapter that
 * creates this interface. Methods taking a Callback run asynchronously and report through it,
 * while getCards has none, so it blocks the calling thread and must not run on the UI thread.
 */
package com.dradatro.android.common.notification.googleNow;

import com.google.api.services.now.model.Card;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Retrofit calls of GoogleNowCardSender: the cards of the signed-in user, and the exchange of an
 * auth code for an access token at the app's token endpoint.
 */
interface GoogleNowHTTPRequestService {

    @POST("/now/v1/users/me/cards")
    void sendCard(@Body Card card, Callback<GoogleNowCardSender.GoogleNowCardResponse> callback);

    @GET("/now/v1/users/me/cards")
    Response getCards();

    /**
     * The {cardId} part of the path is replaced by the cardId argument.
     */
    @DELETE("/now/v1/users/me/cards/{cardId}")
    void deleteCard(@Path("cardId") String cardId, Callback<GoogleNowCardSender.GoogleNowCardResponse> callback);

    @PUT("/now/v1/users/me/cards/{cardId}")
    void updateCard(@Path("cardId") String cardId, @Body Card card, Callback<GoogleNowCardSender.GoogleNowCardResponse> callback);

    /**
     * The auth code is sent as a form-encoded field named code, not as a JSON body.
     */
    @FormUrlEncoded
    @POST("/googlenow/token")
    void getAccessToken(@Field("code") String authCode, Callback<GoogleNowCardSender.AccessTokenResponse> callback);
}
