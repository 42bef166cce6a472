/*
 * Callbacks that maintain a shared selection map keyed by row key. They also keep a count for each
 * key, which the view holders read and update when checkboxes change.
 */
package com.velteto.xt.tree_recyclerview.model.interfaces;

import com.velteto.xt.tree_recyclerview.model.ItemData;

/**
 * CheckBox选之后的改变结果集
 */
public interface CheckBoxChangeListener {

    void addToParentSize(String parentKey);

    boolean isContainsKey(String key);

    void setSelectedToMap(String key, ItemData data);

    void removeSelectedFromMap(String key);

    ItemData getSelectedFromMap(String key);

    int getFromParentSize(String key);

    void removeFromParentSize(String parentKey);

    boolean saveSizeIsContainsKey(String key);
}
