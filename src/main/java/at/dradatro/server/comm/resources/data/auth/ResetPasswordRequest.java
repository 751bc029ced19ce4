/*
 * Carries only the e-mail address the password reset is asked for.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Password reset body.
 */
@Getter
@Setter
public class ResetPasswordRequest {
	private String email;
}
