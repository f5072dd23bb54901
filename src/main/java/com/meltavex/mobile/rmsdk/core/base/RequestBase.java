/*
 * The base of every API request. A subclass names its method with @RestMethodName and its
 * parameters with @RequiredParam/@OptionalParam fields; getRequestEntity turns them into the
 * parameter bundle (method, v=1.0, format=json, call_id, then each set field as a string).
 * T, the reply type, comes from the subclass's type argument.
 */
package com.meltavex.mobile.rmsdk.core.base;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public abstract class RequestBase<T> {

	public RequestBase() {
	}

	/**
	 * 1: the access token is sent if there is one, 2: it is required, other: it is not sent.
	 */
	public int getSessionConfig() {
		return 2;
	}

	@SuppressWarnings("unchecked")
	public Class<T> getGenericType() {
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		return (Class<T>) type.getActualTypeArguments()[0];
	}

	public RequestEntity getRequestEntity() throws RRException {
		Bundle params = new Bundle();
		params.putString("method", getClass().getAnnotation(RestMethodName.class).value());
		params.putString("v", "1.0");
		params.putString("format", "json");
		params.putString("call_id", String.valueOf(System.currentTimeMillis()));
		for (Field field : getClass().getDeclaredFields()) {
			RequiredParam required = field.getAnnotation(RequiredParam.class);
			OptionalParam optional = field.getAnnotation(OptionalParam.class);
			if (required == null && optional == null)
				continue;
			Object value;
			try {
				field.setAccessible(true);
				value = field.get(this);
			} catch (IllegalAccessException e) {
				throw new RRException(e.toString());
			}
			if (value != null) {
				params.putString(required != null ? required.value() : optional.value(), String.valueOf(value));
			} else if (required != null) {
				throw new RRException("Parameter " + required.value() + " is required");
			}
		}
		RequestEntity entity = new RequestEntity();
		entity.setBasicParams(params);
		entity.setContentType("text/plain");
		return entity;
	}
}
