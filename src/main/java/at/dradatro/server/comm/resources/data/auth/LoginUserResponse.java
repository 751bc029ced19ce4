/*
 * userId is a primitive long, so it reads 0 if it is never set.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Login reply: the id of the signed-in user.
 */
@Getter
@Setter
public class LoginUserResponse {
	private long userId;
}
