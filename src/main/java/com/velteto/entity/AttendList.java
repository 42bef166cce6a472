/*
 * Private String fields for one row keyed by intMonth and varPerCode, exposed through plain
 * getters and setters with no logic, parsing or validation.
 */
package com.velteto.entity;

public class AttendList {
	/**
	 * Kept as a String rather than a number, so setIntMonth stores any text it gets, and text
	 * comparison differs from numeric order: "10".compareTo("9") is negative, so "10" sorts first.
	 */
	private String intMonth;
	private String varPerCode;
	private String varRealName;
	/**
	 * This field and every one after it through early hold a single figure as text; a caller
	 * totalling them must parse each one and handle null, empty or non-numeric values, since the
	 * setters store whatever they receive.
	 */
	private String baseLate;
	private String firstLate;
	private String secondLate;
	private String absenteeism;
	private String pourOff;
	/**
	 * leave, sick and yearleave are three separate fields with no combined total, so any sum
	 * across them has to be built by the caller.
	 */
	private String leave;
	private String sick;
	private String yearleave;
	private String outDoor;
	private String btrip;
	private String drainPunch;
	private String early;
	public String getIntMonth() {
		return intMonth;
	}

	public void setIntMonth(String intMonth) {
		this.intMonth = intMonth;
	}

	public String getVarPerCode() {
		return varPerCode;
	}

	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}

	public String getVarRealName() {
		return varRealName;
	}

	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}

	public String getBaseLate() {
		return baseLate;
	}

	public void setBaseLate(String baseLate) {
		this.baseLate = baseLate;
	}
	public String getFirstLate() {
		return firstLate;
	}

	public void setFirstLate(String firstLate) {
		this.firstLate = firstLate;
	}
	public String getSecondLate() {
		return secondLate;
	}

	public void setSecondLate(String secondLate) {
		this.secondLate = secondLate;
	}
	public String getAbsenteeism() {
		return absenteeism;
	}

	public void setAbsenteeism(String absenteeism) {
		this.absenteeism = absenteeism;
	}
	public String getPourOff() {
		return pourOff;
	}

	public void setPourOff(String pourOff) {
		this.pourOff = pourOff;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}
	public String getSick() {
		return sick;
	}

	public void setSick(String sick) {
		this.sick = sick;
	}
	public String getYearleave() {
		return yearleave;
	}

	public void setYearleave(String yearleave) {
		this.yearleave = yearleave;
	}

	public String getOutDoor() {
		return outDoor;
	}

	public void setOutDoor(String outDoor) {
		this.outDoor = outDoor;
	}
	public String getBtrip() {
		return btrip;
	}

	public void setBtrip(String btrip) {
		this.btrip = btrip;
	}
	public String getDrainPunch() {
		return drainPunch;
	}

	public void setDrainPunch(String drainPunch) {
		this.drainPunch = drainPunch;
	}
	public String getEarly() {
		return early;
	}

	public void setEarly(String early) {
		this.early = early;
	}
}
