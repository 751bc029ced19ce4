/*
 * Reply body of apps/me, holding a list of notifications and one promotion. Lombok generates the
 * getters and setters, and either field stays null until set.
 */
package at.dradatro.server.comm.resources.data.apps;

import java.util.List;
import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import lombok.Getter;
import lombok.Setter;

/**
 * apps/me reply: notifications and promotion for this app.
 */
@Getter
@Setter
public class MeResponse {
	private List<Notification> notifications;
	private RedeemPromoCodeResponse promotion;
}
