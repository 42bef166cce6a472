/*
 * Value holder whose only logic is that toString returns varDicName alone.
 */
package com.velteto.entity;

public class Area {
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every instance starts
	 * with a name and all other fields null.
	 */
	public Area(String varDicName) {
		super();
		this.varDicName = varDicName;
	}
	public String intDicID;
	public String varDTCode;
	public String varDicCOde;
	public String varDicValue;
	public String varDicName;
	public String varRemark;
	public String varOperateMan;
	public String dtmAddTime;
	public String dtmUpdTime;
	   @Override
        public String toString() {
            return varDicName;
        }
}
