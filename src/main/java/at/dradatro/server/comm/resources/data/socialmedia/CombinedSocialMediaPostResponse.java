/*
 * Holds the share texts, the nested Post and the raw reply. Both classes are Serializable, so the
 * object can go through Java serialization as a whole.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * The server's share messages for a session: the general one and the Twitter one. The raw reply is
 * kept as well, as the Facebook post is made from it.
 */
public class CombinedSocialMediaPostResponse implements Serializable {
	private String generalShareMessage;
	private Post twitter;
	private String rawResponse;

	public String getGeneralShareMessage() {
		return generalShareMessage;
	}

	public Post getTwitter() {
		return twitter;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	/**
	 * rawResponse is the only field with a setter, so it is the one value the app can put in after
	 * the object exists.
	 */
	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	/**
	 * Post must be Serializable too; otherwise serializing the outer object throws
	 * NotSerializableException whenever twitter is non-null.
	 */
	public static class Post implements Serializable {
		private String message;

		public String getMessage() {
			return message;
		}
	}
}
