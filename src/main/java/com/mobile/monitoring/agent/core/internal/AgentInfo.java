/*
 * Fixed agent identity: group "android" and a version built from AgentVersion's numbers, which
 * gives "1.0".
 */
package com.mobile.monitoring.agent.core.internal;

/**
 * Agent name and version as reported in the client environment ("group.version").
 */
final class AgentInfo {
	private AgentInfo() {
	}

	static String getAgentGroup() {
		return "android";
	}

	static String getAgentVersion() {
		return AgentVersion.getMajor() + "." + AgentVersion.getMinor();
	}
}
