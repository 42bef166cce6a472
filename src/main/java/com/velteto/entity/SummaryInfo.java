/*
 * Four public String fields with no behaviour; each starts null until assigned.
 */
package com.velteto.entity;

public class SummaryInfo {

	public String intOpID;
	public String varOperation;
	public String chrType;
	public String dtmAddTime;
}
