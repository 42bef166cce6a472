/*
 * Static fields shared across the whole process, writable by any code and not synchronized.
 */
package com.velteto.entity;

public class Global {
	public static float localVersion = 0;
	public static int serverVersion = 0;
	public static String downloadDir = "app/download/";
}
