/*
 * Stand-in for the iReport statistics SDK (com.ireport.sdk.core.iReport), not the real SDK.
 * setIReportDataDir only remembers the JSON it is given; getIReportDataDir returns it for tests.
 */
package com.ireport.sdk.core;

import org.json.JSONObject;

public final class iReport {
	private static volatile JSONObject dataDir;

	private iReport() {
	}

	public static void setIReportDataDir(JSONObject json) {
		dataDir = json;
	}

	public static JSONObject getIReportDataDir() {
		return dataDir;
	}
}
