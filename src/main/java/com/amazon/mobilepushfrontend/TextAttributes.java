/*
 * Collects the display settings for a HyperText: a link url, a style and a size as strings, a
 * color as an int and a truncation flag; all five are compared and hashed together.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * How a HyperText is shown: link, style, size, color and whether it may be cut short.
 */
public class TextAttributes implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.TextAttributes");
	/**
	 * Primitive fields start at false and 0 when never set, the string fields at null.
	 */
	private boolean allowTruncation;
	private java.lang.String linkUrl;
	private java.lang.String style;
	private java.lang.String size;
	/**
	 * Stored as a plain int that this class does not interpret; an unset color is 0, which
	 * equality cannot tell apart from an explicit 0.
	 */
	private int color;
	public TextAttributes () {
	}
	public boolean isAllowTruncation() {
		return allowTruncation;
	}
	public void setAllowTruncation(boolean allowTruncation) {
		this.allowTruncation = allowTruncation;
	}
	public java.lang.String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(java.lang.String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public java.lang.String getStyle() {
		return style;
	}
	public void setStyle(java.lang.String style) {
		this.style = style;
	}
	public java.lang.String getSize() {
		return size;
	}
	public void setSize(java.lang.String size) {
		this.size = size;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	@Override
	public int hashCode() {
		// Includes the flag and the color, so changing either after the object sits in a
		// hash-based collection changes its hash.
		return Helper.hash(classNameHashCode, allowTruncation, linkUrl, style, size, color);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TextAttributes)) {
			return false;
		}
		TextAttributes that =
			(TextAttributes)other;
		return	Helper.equals(allowTruncation, that.allowTruncation) &&
			Helper.equals(linkUrl, that.linkUrl) &&
			Helper.equals(style, that.style) &&
			Helper.equals(size, that.size) &&
			Helper.equals(color, that.color);
	}
}
