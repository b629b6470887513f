/*
 * Describes one piece of displayable text: the string, an optional TextAttributes for how it
 * looks, and a line-break flag; equality and hashing cover all three.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Text to show, with its attributes and whether a line break follows it.
 */
public class HyperText implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.HyperText");
	/**
	 * A primitive, so it is false until set, while attributes and text start null.
	 */
	private boolean lineBreak;
	private TextAttributes attributes;
	private java.lang.String text;
	public HyperText () {
	}
	public boolean isLineBreak() {
		return lineBreak;
	}
	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}
	public TextAttributes getAttributes() {
		return attributes;
	}
	public void setAttributes(TextAttributes attributes) {
		this.attributes = attributes;
	}
	public java.lang.String getText() {
		return text;
	}
	public void setText(java.lang.String text) {
		this.text = text;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, lineBreak, attributes, text);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof HyperText)) {
			return false;
		}
		HyperText that =
			(HyperText)other;
		// Two texts with the same string but different attributes or line-break flags are not
		// equal.
		return	Helper.equals(lineBreak, that.lineBreak) &&
			Helper.equals(attributes, that.attributes) &&
			Helper.equals(text, that.text);
	}
}
