/*
 * Carries one asynchronous request for RMConnectCenter's thread pool. run performs the synchronous
 * request through the center, then hands the listener either the response or the RRException.
 */
package com.meltavex.mobile.rmsdk.core;

import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

final class RequestTask implements Runnable {
	final RequestBase requestBase;
	final ResponseListener responseListener;
	final RMConnectCenter maincenter;
	
	RequestTask(RMConnectCenter maincenter, RequestBase requestBase,
			ResponseListener responseListener) {
		this.maincenter = maincenter;
		this.requestBase = requestBase;
		this.responseListener = responseListener;
	}

	@Override
	public final void run() {
		try {
			@SuppressWarnings("unchecked")
			ResponseBase responseBase = (ResponseBase) maincenter.request(requestBase);
			// A null listener is allowed: the request still runs and its result is dropped.
			if (responseListener != null) {
				responseListener.onComplete(responseBase);
			}
		} catch (RRException e) {
			e.printStackTrace();
			if (responseListener != null) {
				responseListener.onRRException(e);
			}
		}
	}

}
