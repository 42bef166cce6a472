/*
 * Static sample names: foods holds three entries, cities three rows of one, two and six names;
 * both arrays are public and writable.
 */
package com.velteto.entity;

public class Test {
	public static String[] foods = new String[]{ "示例公司甲", "示例公司乙", "示例公司丙" };  
	
	public static String[][] cities  = new String[][]{ new String[]{  "业务部" },  
	                                            new String[]{  "技术部", "运维部" },  
	                                            new String[]{ "财务部", "人力支援", "服饰鞋包", "财务部", "人力支援", "服饰鞋包" } };  
}
