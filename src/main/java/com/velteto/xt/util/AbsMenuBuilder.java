/*
 * Subclasses turn a list of strResult2 results into the MenuEntity menu tree.
 */
package com.velteto.xt.util;

import com.velteto.entity.MenuEntity;
import com.velteto.entity.strResult2;

import java.util.List;

public abstract class AbsMenuBuilder {

	protected abstract List<MenuEntity> buildAllMenu(List<strResult2> result);
}
