/*
 * Marks a request field as a parameter that must be set; value() is its API name.
 */
package com.meltavex.mobile.rmsdk.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiredParam {
	String value();
}
