/*
 * Callback asking the owner to scroll the list to a position.
 */
package com.velteto.xt.tree_recyclerview.model.interfaces;

public interface OnScrollToListener {
    void scrollTo(int position);
}
