package at.dradatro.server.comm.resources.data.user;

/**
 * Server bean: one heart rate measurement of a SyncUserHeartRateRequest (no field is read or written in the app).
 */
public class UserHeartRateSyncRequestItem {
}
