/*
 * Question-and-answer record whose toString returns only varQuestion, which is null after the
 * no-argument constructor.
 */
package com.velteto.entity;

public class SecrityData {

	public String intSecID;
	public String varPerCode;
	public String dtmOperateTime;
	public String varQuestion;
	public String varAnswer;
	
	public SecrityData(String str){
		varQuestion = str;
	}
	public SecrityData() {
	}
	@Override
	public String toString() {
		return varQuestion;
	}
}
