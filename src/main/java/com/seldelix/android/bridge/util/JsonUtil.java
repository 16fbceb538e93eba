/*
 * Converts objects to and from JSON through one shared Jackson ObjectMapper configured once at
 * class load; both directions return null on null input or on any error, which is only logged.
 */
package com.seldelix.android.bridge.util;

import com.seldelix.android.bridge.log.L;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JsonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String TAG = "JsonUtil";

	static {
		// Unknown JSON properties are ignored instead of failing, and null fields are left out of
		// the output.
		MAPPER.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.getSerializationConfig().setSerializationInclusion(
				JsonSerialize.Inclusion.NON_NULL);
	}

	public static String jsonFromObject(Object object) {
		String json = null;
		if (object != null) {
			try {
				json = MAPPER.writeValueAsString(object);
			} catch (Exception e) {
				L.e(TAG, e.getMessage());
			}
		}
		return json;
	}

	public static <T> T objectFromJson(String json, Class<T> clazz) {
		T tObject = null;
		if (json != null) {
			try {
				tObject = MAPPER.readValue(json, clazz);
			} catch (Exception ex) {
				L.e(TAG, ex.getMessage());
			}
		}
		return tObject;
	}
}
