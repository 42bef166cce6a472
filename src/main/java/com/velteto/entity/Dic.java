/*
 * Like Area but smaller: the constructor sets varDicName and toString returns it, so the object
 * shows as that name.
 */
package com.velteto.entity;

public class Dic {
	public Dic(String varDicName) {
		super();
		this.varDicName = varDicName;
	}
	public String varDTCode;
	public String varDicCode;
	public String varDicValue;
	public String varDicName;
	public String varRemark;
	   @Override
        public String toString() {
            return varDicName;
        }
}
