/*
 * Shared RecyclerView view holder base for the tree's parent and child row holders.
 */
package com.velteto.xt.tree_recyclerview.model.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder  extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
