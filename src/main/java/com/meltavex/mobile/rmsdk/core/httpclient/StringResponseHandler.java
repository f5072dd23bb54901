/*
 * Turns a response into a trimmed String body for RenRenHttpClient.executeForString, or into null
 * when the status is not 200 or reading fails.
 */
package com.meltavex.mobile.rmsdk.core.httpclient;

import com.meltavex.mobile.rmsdk.core.utils.StringUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

final class StringResponseHandler implements ResponseHandler<String> {

	final RenRenHttpClient client;

	StringResponseHandler(RenRenHttpClient client) {
		this.client = client;
	}

	private static String parseResponse(HttpResponse response) {
		String result = null;
		String statusMessage = "[[HttpUtil::handleResponse]] http response status = " + response.getStatusLine().getStatusCode();
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				// The raw content stream goes to StringUtils.unGzipBytesToString; an IOException
				// there is printed and leaves the result null.
				result = StringUtils.unGzipBytesToString(response.getEntity().getContent()).trim();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public final String handleResponse(HttpResponse response) {
		return parseResponse(response);
	}

}
