// Plain stand-in for the Facebook SDK (session API): a Graph answer.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
