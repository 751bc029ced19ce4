package at.dradatro.server.comm.resources.data.settings;

/**
 * App settings reply; the app reads none of its members.
 */
public class AppSettings {
}
