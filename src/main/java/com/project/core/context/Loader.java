package com.project.core.context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations turn a JSON object (org.json.JSONObject) into a result and report failure through the
 * checked JSONException.
 */
public interface Loader {
	Object load(JSONObject input) throws JSONException;
}
