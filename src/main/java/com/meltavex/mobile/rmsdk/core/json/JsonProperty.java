/*
 * Names the JSON key that fills a @JsonCreator constructor parameter.
 */
package com.meltavex.mobile.rmsdk.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsonProperty {
	String value();
}
