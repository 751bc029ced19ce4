/*
 * Carries the e-mail and the password string for e-mail login.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * E-mail login body.
 */
@Getter
@Setter
public class LoginUserRequest {
	private String email;
	private String password;
}
