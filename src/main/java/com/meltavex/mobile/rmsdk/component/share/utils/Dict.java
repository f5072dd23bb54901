/*
 * Initial letter of a name character for the A-Z index: a Latin letter upper-cased, or the pinyin
 * initial of a common Chinese character, found from its GB2312 code (the first-level characters of
 * GB2312, 0xB0A1-0xD7F9, are ordered by pinyin). Anything else gives '0'.
 */
package com.meltavex.mobile.rmsdk.component.share.utils;

import java.nio.charset.Charset;

public class Dict {
	private static final Charset GB2312 = Charset.forName("GB2312");

	/** First GB2312 code of each initial in LETTERS; the last entry is the end of the first level. */
	private static final int[] BOUNDS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	public static char char2Initial(char ch) {
		if (ch >= 'a' && ch <= 'z') {
			return (char) (ch - 'a' + 'A');
		}
		if (ch >= 'A' && ch <= 'Z') {
			return ch;
		}
		byte[] b = String.valueOf(ch).getBytes(GB2312);
		if (b.length == 2) {
			int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
			for (int i = 0; i < LETTERS.length(); i++) {
				if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
					return LETTERS.charAt(i);
				}
			}
		}
		return '0';
	}
}
