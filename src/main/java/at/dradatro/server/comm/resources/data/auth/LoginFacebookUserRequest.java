/*
 * Holds the Facebook access token and its type string for token login, with Lombok accessors.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Facebook token login body.
 */
@Getter
@Setter
public class LoginFacebookUserRequest {
	private String accessToken;
	private String tokenType;
}
