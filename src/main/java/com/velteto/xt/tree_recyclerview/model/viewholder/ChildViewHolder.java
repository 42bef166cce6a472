/*
 * Binds a leaf row of the tree: its name, a color picked by row type, an indent by depth, and a
 * checkbox whose state is read from the shared selection map in CheckBoxChangeListener. Clicking
 * the box adds the row's key to that map or removes it. changeParentCheckBox then walks up two or
 * three ancestor levels, adjusting each ancestor's child count, and selects or clears an ancestor
 * as its count leaves or returns to zero. The adapter then redraws those ancestor rows so their
 * boxes match the map.
 */
package com.velteto.xt.tree_recyclerview.model.viewholder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.config.Constants;
import com.velteto.xt.tree_recyclerview.model.ItemData;
import com.velteto.xt.tree_recyclerview.model.adapter.RecyclerAdapter;
import com.velteto.xt.tree_recyclerview.model.interfaces.CheckBoxChangeListener;

/**
 * 常规子孩子的ViewHolder
 */

public class ChildViewHolder extends BaseViewHolder {

    public TextView text;
    public CheckBox checkBox;
    public RelativeLayout relativeLayout;
    private CheckBoxChangeListener listener;
    private RecyclerAdapter adapter;
    /**
     * Indent per tree level and a fixed extra offset, both in pixels from dimension resources.
     */
    private int itemMargin, offsetMargin;

    public ChildViewHolder(RecyclerAdapter adapter, View itemView, CheckBoxChangeListener listener) {
        super(itemView);
        this.listener = listener;
        this.adapter = adapter;
        text = (TextView) itemView.findViewById(R.id.text);
        checkBox = (CheckBox) itemView.findViewById(R.id.child_box);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.container);
        itemMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.item_margin);
        offsetMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.expand_size);
    }

    public void bindView(final ItemData itemData, final int position) {
        text.setText(itemData.name);
        // The color array is indexed directly by type, so type must lie within its bounds.
        text.setTextColor(Constants.SELECT_PERMISION_COLORS[itemData.type]);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();
        // Example: itemMargin 20, treeDepth 3 and offsetMargin 30 give a 90 px left margin.
        params.leftMargin = itemMargin * itemData.treeDepth + offsetMargin;
        checkBox.setLayoutParams(params);
        checkBox.setTag(itemData.md5str);
        // Checked state is reread from the map on every bind, because a recycled holder still
        // shows the previous row's state.
        if (listener.isContainsKey(itemData.md5str)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag set in bindView names the row this box shows, and the handler acts only
                // while the tag still equals this item's key.
                if (checkBox.getTag().equals(itemData.md5str)) {
                    if (checkBox.isChecked()) {
                        listener.setSelectedToMap(itemData.md5str, itemData);
                        changeParentCheckBox(itemData, true);
                    } else {
                        listener.removeSelectedFromMap(itemData.md5str);
                        changeParentCheckBox(itemData, false);
                    }
                }
            }
        });
    }

    /**
     * A message with what 1 forces a full adapter refresh, and every message is reported as
     * handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    });

    /**
     * Type 2 rows have two ancestors, and any other type is treated as having three. These are
     * reached through parent links, which must be non-null at each level.
     */
    private void changeParentCheckBox(ItemData itemData, boolean isChecked) {
        if (itemData.type == 2) {
            ItemData departmnet = itemData.parent;
            ItemData company = departmnet.parent;
            if (isChecked) {
                // The grandparent is selected and counted only when the parent goes from zero
                // selected children to one. Example: the first child is checked while the parent
                // count is 0, so the grandparent is selected and its count rises by 1, and the
                // parent count becomes 1. A second child only raises the parent count to 2.
                if (listener.getFromParentSize(departmnet.md5str) == 0) {
                    listener.setSelectedToMap(company.md5str, company);
                    listener.addToParentSize(company.md5str);
                }
                listener.setSelectedToMap(departmnet.md5str, departmnet);
                listener.addToParentSize(departmnet.md5str);
            }
            else {
                // Unchecking decrements first, so a parent whose count reaches 0 is cleared and
                // gives back its one count in the grandparent. The grandparent is then cleared
                // once its own count is 0.
                listener.removeFromParentSize(departmnet.md5str);
                if (listener.getFromParentSize(departmnet.md5str) == 0) {
                    listener.removeSelectedFromMap(departmnet.md5str);
                    listener.removeFromParentSize(company.md5str);
                }
                if (listener.getFromParentSize(company.md5str) == 0) {
                    listener.removeSelectedFromMap(company.md5str);
                }
            }
            adapter.notifyItemChanged(adapter.getItemPosition(departmnet));
            adapter.notifyItemChanged(adapter.getItemPosition(company));
        } else {
            ItemData position = itemData.parent;
            ItemData departmnet = position.parent;
            ItemData company = departmnet.parent;
            if (isChecked) {
                // Same cascade one level deeper: each ancestor is selected and counted only when
                // the level below it gets its first selected child.
                if (listener.getFromParentSize(position.md5str) == 0) {
                    if (listener.getFromParentSize(departmnet.md5str) == 0) {
                        listener.setSelectedToMap(company.md5str, company);
                        listener.addToParentSize(company.md5str);
                    }
                    listener.setSelectedToMap(departmnet.md5str, departmnet);
                    listener.addToParentSize(departmnet.md5str);
                }
                listener.setSelectedToMap(position.md5str, position);
                listener.addToParentSize(position.md5str);
            }
            else {
                // Each level is released only after the level beneath it has dropped to zero,
                // checked bottom-up in this order.
                listener.removeFromParentSize(position.md5str);
                if (listener.getFromParentSize(position.md5str) == 0) {
                    listener.removeSelectedFromMap(position.md5str);
                    listener.removeFromParentSize(departmnet.md5str);
                }
                if (listener.getFromParentSize(departmnet.md5str) == 0) {
                    listener.removeSelectedFromMap(departmnet.md5str);
                    listener.removeFromParentSize(company.md5str);
                }
                if (listener.getFromParentSize(company.md5str) == 0) {
                    listener.removeSelectedFromMap(company.md5str);
                }
            }
            // Redraws every ancestor row so its checkbox rereads the map.
            adapter.notifyItemChanged(adapter.getItemPosition(position));
            adapter.notifyItemChanged(adapter.getItemPosition(departmnet));
            adapter.notifyItemChanged(adapter.getItemPosition(company));
        }
    }
}
