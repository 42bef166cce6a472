/*
 * Callback asking the owner to show or hide an item's children.
 */
package com.velteto.xt.tree_recyclerview.model.interfaces;

import com.velteto.xt.tree_recyclerview.model.ItemData;

public interface ItemDataClickListener {
    void onExpandChildren(ItemData itemData);

    void onHideChildren(ItemData itemData);
}
