package com.velteto.extend.model;

/**
 * A child entry of the home menu: opens the screen of its unique code.
 */
public class DargChildInfo {
	private int id;
	private String name;
	private int resIconId;
	private String unique;

	public DargChildInfo(int id, String name, int resIconId, String unique) {
		this.id = id;
		this.name = name;
		this.resIconId = resIconId;
		this.unique = unique;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getResIconId() {
		return resIconId;
	}

	public String getUnique() {
		return unique;
	}
}
