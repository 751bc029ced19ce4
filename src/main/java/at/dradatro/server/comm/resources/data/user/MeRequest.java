/*
 * Sends only routesUpdatedAt, set through its single setter; there is no getter.
 */
package at.dradatro.server.comm.resources.data.user;

/**
 * users/me body.
 */
public class MeRequest {
	private Long routesUpdatedAt;

	public void setRoutesUpdatedAt(Long routesUpdatedAt) {
		this.routesUpdatedAt = routesUpdatedAt;
	}
}
