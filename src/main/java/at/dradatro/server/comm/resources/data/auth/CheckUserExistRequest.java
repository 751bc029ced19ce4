/*
 * Names the account to look up, by e-mail or by Facebook user id. fbUserId is a primitive, so it
 * reads 0 when unset.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks whether an account exists for an e-mail or a Facebook id.
 */
@Getter
@Setter
public class CheckUserExistRequest {
	private String email;
	private long fbUserId;
}
