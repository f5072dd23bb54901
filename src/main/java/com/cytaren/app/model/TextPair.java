/*
 * Plain mutable holder for two strings exposed as public fields.
 */
package com.cytaren.app.model;

public class TextPair {
	public String returnCode;
	public String message;
}
