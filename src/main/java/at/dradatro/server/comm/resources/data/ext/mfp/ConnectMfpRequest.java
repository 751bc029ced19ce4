/*
 * Carries an access token and an authorization code for the partner account link, with Lombok
 * accessors.
 */
package at.dradatro.server.comm.resources.data.ext.mfp;

import lombok.Getter;
import lombok.Setter;

/**
 * Partner account link body.
 */
@Getter
@Setter
public class ConnectMfpRequest {
	private String accessToken;
	private String authorizationCode;
}
