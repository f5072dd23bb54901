/*
 * Receives the result of an asynchronous RMConnectCenter.request on its worker thread.
 */
package com.meltavex.mobile.rmsdk.core.async;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

public interface ResponseListener<T extends ResponseBase> {
	void onComplete(T response);

	void onRRException(RRException exception);
}
