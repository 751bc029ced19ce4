package at.dradatro.server.comm.resources.data.ext.mfp;

/**
 * Partner account link reply; the app reads none of its members.
 */
public class ConnectMfpResponse {
}
