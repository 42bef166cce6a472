/*
 * Two public Strings, url and remark, with no behaviour; both start null.
 */
package com.velteto.entity;

public class UpLoadImage {
	public String url;
	public String remark;
}
