/*
 * The base of every API reply object that JsonUtils builds.
 */
package com.meltavex.mobile.rmsdk.core.base;

public class ResponseBase {

	public ResponseBase() {
	}
}
