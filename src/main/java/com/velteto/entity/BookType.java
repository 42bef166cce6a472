/*
 * Bare id and name pair with public fields and no behaviour.
 */
package com.velteto.entity;

public class BookType {
public String id;
public String name;
}
