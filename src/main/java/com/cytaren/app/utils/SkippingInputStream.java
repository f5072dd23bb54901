/*
 * Input stream whose skip keeps going until n bytes are skipped or the stream ends. Whenever the
 * wrapped stream skips none, it reads one byte instead, and a failed read returns the count so
 * far.
 */
package com.cytaren.app.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {

	public SkippingInputStream(InputStream inputStream) {
		super(inputStream);
	}

	@Override
	public final long skip(long n) throws IOException {
		long i = 0;
		long bytesSkipped;
		for (i = 0; i < n; i += bytesSkipped) {
			bytesSkipped = in.skip(n - i);
			if (bytesSkipped == 0) {
				if (read() < 0) {
					break;
				}
				bytesSkipped = 1;
			}
		}
		return i;
	}
}
