/*
 * Marks the constructor that JsonUtils.parse builds a response object with.
 */
package com.meltavex.mobile.rmsdk.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.CONSTRUCTOR)
public @interface JsonCreator {
}
