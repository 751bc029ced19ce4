package at.dradatro.server.comm.resources.data.socialmedia;

import lombok.Getter;
import lombok.Setter;

/**
 * The text and link the server composed for a Google+ post.
 */
@Getter
@Setter
public class GplusPostResponse {
	private Post post;

	@Getter
	@Setter
	public static class Post {
		private String message;
		private String link;
	}
}
