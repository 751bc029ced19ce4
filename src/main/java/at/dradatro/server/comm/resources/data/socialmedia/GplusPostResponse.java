/*
 * Lombok generates only getters, on both the reply and the nested Post, so the app cannot change
 * the message or link through these classes.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import lombok.Getter;

/**
 * The server's answer to a Google+ post: the message and link to share.
 */
@Getter
public class GplusPostResponse {
	private Post post;

	@Getter
	public static class Post {
		private String message;
		private String link;
	}
}
