package com.velteto.entity;

/**
 * varVerson is text; compare versions after parsing, since "10" sorts before "9" as a string.
 */
public class Verson {
	
	public String varVerson;//版本号
	public String varApkUrl;//版本apk的url
	public String varPicUrl;//apk图标路径
	public String varWeiUrl;//微信界面二维码的路径
	public String varWeiPicUrl;//微信二维码图标的路径
}
