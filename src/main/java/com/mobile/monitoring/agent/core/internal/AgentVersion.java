/*
 * Fixed version numbers, major 1 and minor 0, read by AgentInfo.
 */
package com.mobile.monitoring.agent.core.internal;

/**
 * Version of this agent.
 */
final class AgentVersion {
	private AgentVersion() {
	}

	static int getMajor() {
		return 1;
	}

	static int getMinor() {
		return 0;
	}
}
