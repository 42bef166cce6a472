/*
 * Holds the data for one top-level menu icon, which CustomGroup reads: the name and icon build the
 * grid cell, and the child list fills the panel shown when the icon is tapped.
 */
package com.velteto.extend.model;

import java.util.ArrayList;

/**
 * A top-level icon of the home menu with its children.
 */
public class DragIconInfo {
	private int id;
	private String name;
	private int resIconId;
	private int category;
	private ArrayList<DargChildInfo> childList;
	private String unique;

	public DragIconInfo(int id, String name, int resIconId, int category, ArrayList<DargChildInfo> childList,
			String unique) {
		this.id = id;
		this.name = name;
		this.resIconId = resIconId;
		this.category = category;
		// The list is kept by reference, so later changes made by the caller show in getChildList.
		this.childList = childList;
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

	public ArrayList<DargChildInfo> getChildList() {
		return childList;
	}
}
