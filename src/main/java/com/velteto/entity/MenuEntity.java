/*
 * A menu node with a name, an icon resource and an id; addSubMenu appends a new leaf child to
 * subMenu, keeping duplicates and call order.
 */
package com.velteto.entity;

import java.util.ArrayList;
import java.util.List;

public class MenuEntity {
	public String name;
	public int resId;
	public int id;
	public List<MenuEntity> subMenu = new ArrayList<MenuEntity>();

	public MenuEntity(String name, int resId, int id) {
		this.name = name;
		this.resId = resId;
		this.id = id;
	}

	public void addSubMenu(String name, int resId, int id) {
		subMenu.add(new MenuEntity(name, resId, id));
	}
}
