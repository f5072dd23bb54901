/*
 * The multipart/form-data body of an upload: one text part per parameter of the (signed) bundle,
 * then one part per file item with its field name, file name and content type.
 */
package com.meltavex.mobile.rmsdk.oauth.beanrequest;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.entity.ByteArrayEntity;

/**
 * The whole body, file bytes included, is assembled in memory once at construction, so its length
 * is fixed before sending.
 */
final class MultipartHttpEntity extends ByteArrayEntity {

	private static final String BOUNDARY = "----RenrenSdkFormBoundary7MA4YWxkTrZu0gW";

	MultipartHttpEntity(RequestEntity requestEntity) {
		super(buildBody(requestEntity));
		setContentType("multipart/form-data; boundary=" + BOUNDARY);
	}

	private static byte[] buildBody(RequestEntity requestEntity) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Bundle params = requestEntity.getBasicParams();
			for (String key : params.keySet()) {
				// Each parameter becomes delimiter, disposition, blank line, value, CRLF; key v
				// with value 1.0 gives a part whose body is 1.0.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"\r\n\r\n" + params.getString(key) + "\r\n").getBytes("UTF-8"));
			}
			for (RequestEntity.MultipartFileItem item : requestEntity.getFileItems()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + item.getFieldName()
						+ "\"; filename=\"" + item.getFileName() + "\"\r\nContent-Type: " + item.getContentType()
						+ "\r\n\r\n").getBytes("UTF-8"));
				// A file takes precedence over in-memory data; with neither, the part goes out
				// with an empty body.
				if (item.getFile() != null) {
					out.write(StringUtils.readAll(new FileInputStream(item.getFile())));
				} else if (item.getData() != null) {
					out.write(item.getData());
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter, with its trailing dashes, marks the end of the last part.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// A file that cannot be opened or read ends as RRException code -3, which is unchecked
			// since buildBody declares nothing.
			throw new RRException(-3, "Unable to read the upload file", e.toString());
		}
		return out.toByteArray();
	}
}
