/*
 * Describes a log.action call that reports SDK actions (a JSON text such as
 * {"18501":1}) for a client id, platform and version. It is sent with the access token when
 * there is one, and its reply is not read.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;

@RestMethodName("log.action")
public class ActionLogRequest extends RequestBase<ResponseBase> {

	@RequiredParam("action")
	private String action;

	@RequiredParam("client_id")
	private String clientId;

	@RequiredParam("platform")
	private String platform;

	@RequiredParam("version")
	private String version;

	public ActionLogRequest(String action, String clientId, String platform, String version) {
		this.action = action;
		this.clientId = clientId;
		this.platform = platform;
		this.version = version;
	}

	@Override
	public int getSessionConfig() {
		return 1;
	}
}
