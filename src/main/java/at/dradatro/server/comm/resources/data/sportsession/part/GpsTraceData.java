package at.dradatro.server.comm.resources.data.sportsession.part;

/**
 * Server bean of a sport-session trace; the app reads none of its fields.
 */
public class GpsTraceData {
}
