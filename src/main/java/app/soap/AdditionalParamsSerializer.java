/*
 * One static helper that encodes the parameter map as JSON object text through org.json; it keeps
 * no state.
 */
package app.soap;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the additional registration parameters into the single form value that registerDevice
 * sends (and whose hash it keeps to see whether they changed).
 */
class AdditionalParamsSerializer {

	static String serialize(Map<String, Object> params) {
		return new JSONObject(params).toString();
	}
}
