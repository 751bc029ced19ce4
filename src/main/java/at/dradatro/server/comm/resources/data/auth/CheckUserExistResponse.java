/*
 * exists is a Boolean object, so it can be null as well as true or false.
 */
package at.dradatro.server.comm.resources.data.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply to the user-exists check.
 */
@Getter
@Setter
public class CheckUserExistResponse {
	private Boolean exists;
}
