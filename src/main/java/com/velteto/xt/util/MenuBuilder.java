/*
 * Turns a flat list of strResult2 records into a two-level menu tree, either as MenuEntity objects
 * or as DragIconInfo items with child lists, and finds each record's icon by its UNIQUE name.
 */
package com.velteto.xt.util;

import android.content.Context;

import com.velteto.entity.MenuEntity;
import com.velteto.entity.strResult2;
import com.velteto.extend.model.DargChildInfo;
import com.velteto.extend.model.DragIconInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder extends AbsMenuBuilder {
	Context context;

	public MenuBuilder(Context context) {
		this.context = context;
	}

	/**
	 * A visible record with PID "0" becomes a top entry, and any other visible record joins the
	 * first top entry whose id equals its PID. A parent must come earlier in the list than its
	 * children, or those children are dropped. Integer.parseInt throws on a non-numeric ID or PID.
	 */
	@Override
	protected List<MenuEntity> buildAllMenu(List<strResult2> result) {
		List<MenuEntity> topMenu = new ArrayList<MenuEntity>();
		for (strResult2 res : result) {
			if (res.IsShow.equals("1")) {
				int resId = getImageByName(context, res.UNIQUE);
				if (res.PID.equals("0")) {
					MenuEntity topEntity = new MenuEntity(res.Name, resId, Integer.parseInt(res.ID));
					topMenu.add(topEntity);
				} else {
					List<MenuEntity> subMenu = topMenu;
					for (MenuEntity re : subMenu) {
						if (Integer.parseInt(res.PID) == re.id) {
							re.addSubMenu(res.Name, resId, Integer.parseInt(res.ID));
							break;
						}
					}
				}
			}

		}
		return topMenu;
	}

	public List<DragIconInfo> buildAllMenus(List<strResult2> result2s) {
		List<DragIconInfo> topMenu = new ArrayList<DragIconInfo>();
		for (strResult2 res : result2s) {
			// Records with UNIQUE N1001 are skipped. A visible child of a hidden parent is
			// dropped, because the parent never enters topMenu.
			if (!res.UNIQUE.equals("N1001")) {
				int resId = getImageByName(context, res.UNIQUE);
				if (res.PID.equals("0")) {
					if (res.IsShow.equals("1")) {
						DragIconInfo drag = new DragIconInfo(Integer.parseInt(res.ID), res.Name, resId, 100,
								new ArrayList<DargChildInfo>(), res.UNIQUE);
						topMenu.add(drag);
					}
				} else {
					List<DragIconInfo> subMenu = topMenu;
					for (DragIconInfo re : subMenu) {
						if (Integer.parseInt(res.PID) == re.getId()) {
							if (res.IsShow.equals("1")) {
								re.getChildList().add(new DargChildInfo(Integer.parseInt(res.ID), res.Name, resId, res.UNIQUE));
								break;
							}
						}
					}
				}
			}

		}
		return topMenu;
	}

	/**
	 * Lowercases the name first, so "Abc" looks up the drawable abc. getIdentifier returns 0 when
	 * no such drawable exists.
	 */
	public int getImageByName(Context context, String imageName) {
		String tContactInfoType = imageName.toLowerCase();
		int anInt = context.getResources().getIdentifier(tContactInfoType, "drawable", context.getPackageName());
		return anInt;
	}
}
