/*
 * Turns a response into its full body as a byte array, whatever the status code, for
 * RenRenHttpClient.executeForBytes.
 */
package com.meltavex.mobile.rmsdk.core.httpclient;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class ByteArrayResponseHandler implements ResponseHandler<byte[]> {

	final RenRenHttpClient client;

	ByteArrayResponseHandler(RenRenHttpClient client) {
		this.client = client;
	}

	public final byte[] handleResponse(HttpResponse response) throws IOException {
		// The whole entity is read into memory at once.
		return EntityUtils.toByteArray(response.getEntity());
	}

}
