/*
 * Wraps one business-type string; toString returns it as the display text.
 */
package com.velteto.entity;

public class BussinessType {
public String intBTID;
public String varBusinessType;
public BussinessType(String item) {
	varBusinessType=item;
}
@Override
public String toString() {
	return varBusinessType;
}
}
