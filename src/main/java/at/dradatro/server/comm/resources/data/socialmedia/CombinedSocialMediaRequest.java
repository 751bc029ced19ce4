package at.dradatro.server.comm.resources.data.socialmedia;

/**
 * Request for a session's share messages; the session is named in the URL, so the body is empty.
 */
public class CombinedSocialMediaRequest {
}
