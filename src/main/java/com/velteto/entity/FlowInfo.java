/*
 * Three public String fields, set and read directly, with no logic.
 */
package com.velteto.entity;

public class FlowInfo {
	public String varFRName;
	public String varDetail;
	public String varImages;
}
