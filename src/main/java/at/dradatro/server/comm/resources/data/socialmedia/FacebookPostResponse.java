package at.dradatro.server.comm.resources.data.socialmedia;

/**
 * The server's answer to a Facebook post; the app reads nothing from it.
 */
public class FacebookPostResponse {
}
