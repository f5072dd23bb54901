/*
 * Response listener for a become-fan request: completion and exception each produce a descriptive
 * string, and nothing else is updated.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

final class BecomeFanListener implements ResponseListener {
		
	final LoginLogic logic;
		
	BecomeFanListener(LoginLogic loginLogic) {
		super();
		this.logic = loginLogic;
	}

	public final void onComplete(final ResponseBase responseBase) {
		// The cast assumes this listener only receives BecomeFanResponse objects. A null response
		// skips the message.
		BecomeFanResponse becomeFanResponse = (BecomeFanResponse) responseBase;
		if (becomeFanResponse != null) {
			String s = "[[Become fan success]]" + becomeFanResponse.toString();
		}
	}

	public final void onRRException(final RRException exception) {
		String s = "[[Become fan exception]]" + exception.toString();
	}
}
