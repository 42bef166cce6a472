/*
 * Public String fields; decLatitude and decLongitude are text and need parsing before any distance
 * math.
 */
package com.velteto.entity;

public class PunchInfo {
	public String chrType ;
	public String dtmCurrentTime ;
	public String varCurrentPosition ;
	public String decLatitude ;
	public String decLongitude ;
	public String varDon ;
	public String varUrl ;
}
