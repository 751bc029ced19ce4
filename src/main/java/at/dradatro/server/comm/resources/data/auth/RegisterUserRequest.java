/*
 * Collects the account fields for registration. birthday is a Long, so it may stay null, and
 * fbAccessToken travels alongside the e-mail and password.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Registration body, filled from the three registration steps.
 */
@Getter
@Setter
public class RegisterUserRequest {
	private String email;
	private String password;
	private String firstName;
	private String lastName;
	private String gender;
	private Long birthday;
	private String fbAccessToken;
}
