/*
 * The constructor sets varDetails and toString returns it, so the object displays as exactly that
 * text.
 */
package com.velteto.entity;

public class Business_Segmentation_Type {
	private String intBDID;
	private String varDetails;
	public String getIntBDID() {
		return intBDID;
	}
	public Business_Segmentation_Type(String varDetails) {
		super();
		this.varDetails = varDetails;
	}
	@Override
	public String toString() {
		return varDetails;
	}
	
	
	
}
