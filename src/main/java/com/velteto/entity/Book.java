/*
 * Five public String fields plus a toString that prints all of them.
 */
package com.velteto.entity;

public class Book {
public String type;//图书分类
public String name;//名称
public String bookNo;//文号
public String factory;
public String num;//剩余数量
/**
 * Null fields print as the text null, e.g. with only name set to X the result is "Book [type=null,
 * name=X, bookNo=null, factory=null, num=null]".
 */
@Override
public String toString() {
	return "Book [type=" + type + ", name=" + name + ", bookNo=" + bookNo
			+ ", factory=" + factory + ", num=" + num + "]";
}

}
