/*
 * Reply of users/me, read through getters: UserInfo, the promotion and the notifications. Unlike
 * the apps/me MeResponse of the same name, it has no setters and adds userInfo.
 */
package at.dradatro.server.comm.resources.data.user;

import java.util.List;
import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

/**
 * users/me reply: user info, promotion and notifications.
 */
public class MeResponse {
	private UserInfo userInfo;
	private RedeemPromoCodeResponse promotion;
	private List<Notification> notifications;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public RedeemPromoCodeResponse getPromotion() {
		return promotion;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}
}
