/*
 * An API or network failure: the code is the server's error_code or a local one (-1 no network,
 * -2 no reply, -3 I/O error, -4 not logged in); getMessage() is the text shown to the user.
 */
package com.meltavex.mobile.rmsdk.core.exception;

public class RRException extends RuntimeException {

	private int errorCode;
	private String extra;

	public RRException(String message) {
		super(message);
	}

	public RRException(int errorCode, String message, String extra) {
		super(message);
		this.errorCode = errorCode;
		this.extra = extra;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "RRException [" + errorCode + "] " + getMessage() + (extra != null ? " (" + extra + ")" : "");
	}
}
