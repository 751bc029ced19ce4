/*
 * One notification as seven strings: type, URL, title, text, image URL, and an action link with
 * its label. Any of them may be null.
 */
package at.dradatro.server.comm.resources.data.notifications;

import lombok.Getter;
import lombok.Setter;

/**
 * One server notification shown after login.
 */
@Getter
@Setter
public class Notification {
	private String notificationType;
	private String notificationUrl;
	private String notificationTitle;
	private String notificationText;
	private String notificationImageUrl;
	private String actionLinkName;
	private String actionLink;
}
