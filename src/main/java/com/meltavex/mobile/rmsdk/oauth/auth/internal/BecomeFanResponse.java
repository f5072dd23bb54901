/*
 * Holds the reply to a become-fan request: its int result.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

final class BecomeFanResponse extends ResponseBase {

	/**
	 * 0 when the reply has no result key, since JsonUtils fills a missing int with 0; a quoted
	 * number such as "1" also parses.
	 */
	private int result;

	@JsonCreator
	public BecomeFanResponse(@JsonProperty("result") int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "BecomeFanResponse [result=" + result + "]";
	}
}
