package at.dradatro.server.comm.resources.data.sportsession;

/**
 * Server bean of extended session data; the app sets none of its fields.
 */
public class ExtendedSportSessionData {
}
