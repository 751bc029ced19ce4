/*
 * jalriNoConnected is a Boolean and may be null.
 */
package at.dradatro.server.comm.resources.data.user;

/**
 * Server-side user settings.
 */
public class UserSettings {
	private Boolean jalriNoConnected;

	public Boolean getJalriNoConnected() {
		return jalriNoConnected;
	}
}
