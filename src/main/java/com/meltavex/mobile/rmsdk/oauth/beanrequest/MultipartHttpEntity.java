/*
 * The multipart/form-data body of an upload: one text part per parameter of the (signed) bundle,
 * then one part per file item with its field name, file name and content type.
 */
package com.meltavex.mobile.rmsdk.oauth.beanrequest;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.entity.ByteArrayEntity;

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
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"\r\n\r\n" + params.getString(key) + "\r\n").getBytes("UTF-8"));
			}
			for (RequestEntity.MultipartFileItem item : requestEntity.getFileItems()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + item.getFieldName()
						+ "\"; filename=\"" + item.getFileName() + "\"\r\nContent-Type: " + item.getContentType()
						+ "\r\n\r\n").getBytes("UTF-8"));
				if (item.getFile() != null) {
					InputStream in = new FileInputStream(item.getFile());
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
				} else if (item.getData() != null) {
					out.write(item.getData());
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			throw new RRException(-3, "Unable to read the upload file", e.toString());
		}
		return out.toByteArray();
	}
}
