/*
 * Serializable public-field record; isShow starts false on each new instance, while its seven
 * String fields start null.
 */
package com.velteto.entity;

import java.io.Serializable;

public class Travel implements Serializable{

	public String varSetOut;
	public String varDestination;
	public String varTask;
	public String varCurrentPosition;
	public String varReamk;
	public String varPictureUrl;
	public String chrType;
	public boolean isShow = false;

}
