package at.dradatro.server.comm.resources.data.auth;

/**
 * Registration reply; the app reads none of its members.
 */
public class RegisterUserResponse {
}
