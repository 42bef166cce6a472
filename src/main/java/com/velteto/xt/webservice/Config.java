package com.velteto.xt.webservice;

public class Config{
	// The system properties UP_LOAD_IMAGE and LOGIN_TEST point these at another server.
	public static   String UP_LOAD_IMAGE = System.getProperty("UP_LOAD_IMAGE", "http://192.168.226.67:8703/WebMobileUp.asmx");
	public static   String LOGIN_TEST =System.getProperty("LOGIN_TEST", "http://login.example");

	public static   String APP_CODE="20141211";
	public static  String LOGIN_SIGN_KEY = "YOUR_SIGN_KEY";
	public static   String PARAMETER_KEY = "YOUR_PARAMETER_KEY";

	// 1-based character positions used to derive the encryption key
	public static final  int[] index= new int[]{1, 2, 3, 4, 5, 6, 7, 8};
}
