/*
 * Turns an API reply into its response object. parse builds the type through its @JsonCreator
 * constructor, filling each parameter from the JSON key its @JsonProperty names (missing keys
 * give 0 or null); parameters may be int, long, String, arrays, or types with their own
 * @JsonCreator. A type without one is built with its no-argument constructor. parseError
 * recognises an error reply, an object with error_code.
 */
package com.meltavex.mobile.rmsdk.oauth.beanrequest;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtils {

	static RRFailureResponse parseError(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("error_code")) {
				return parse(json, RRFailureResponse.class);
			}
		} catch (JSONException e) {
			// not an object, so not an error reply
		}
		return null;
	}

	static <T> T parse(String json, Class<T> type) throws RRException {
		try {
			return build(new JSONObject(json), type);
		} catch (JSONException e) {
			throw new RRException(-2, e.toString(), json);
		}
	}

	private static <T> T build(JSONObject object, Class<T> type) throws JSONException {
		try {
			for (Constructor<?> constructor : type.getDeclaredConstructors()) {
				if (constructor.getAnnotation(JsonCreator.class) == null)
					continue;
				Class<?>[] paramTypes = constructor.getParameterTypes();
				Annotation[][] annotations = constructor.getParameterAnnotations();
				Object[] args = new Object[paramTypes.length];
				for (int i = 0; i < args.length; i++) {
					String name = null;
					for (Annotation a : annotations[i]) {
						if (a instanceof JsonProperty)
							name = ((JsonProperty) a).value();
					}
					args[i] = toValue(object.isNull(name) ? null : object.get(name), paramTypes[i]);
				}
				constructor.setAccessible(true);
				return type.cast(constructor.newInstance(args));
			}
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("Cannot build " + type.getName(), e);
		}
	}

	private static Object toValue(Object value, Class<?> type) throws JSONException {
		if (type == int.class || type == Integer.class) {
			return value == null ? (type == int.class ? 0 : null) : Integer.valueOf(toNumber(value).intValue());
		} else if (type == long.class || type == Long.class) {
			return value == null ? (type == long.class ? 0L : null) : Long.valueOf(toNumber(value).longValue());
		} else if (value == null) {
			return null;
		} else if (type == String.class) {
			return value.toString();
		} else if (type.isArray()) {
			JSONArray array = (JSONArray) value;
			Object result = Array.newInstance(type.getComponentType(), array.length());
			for (int i = 0; i < array.length(); i++) {
				Array.set(result, i, toValue(array.isNull(i) ? null : array.get(i), type.getComponentType()));
			}
			return result;
		}
		return build((JSONObject) value, type);
	}

	private static Number toNumber(Object value) {
		return value instanceof Number ? (Number) value : new BigDecimal(value.toString());
	}
}
