/*
 * Binds an expandable tree row: an indent, the name colored by type, a rotating expand arrow, and
 * a checkbox backed by the shared selection map. Clicking the row container asks the
 * ItemDataClickListener to show or hide the children, then flips the item's expand flag and
 * animates the arrow. Clicking the checkbox selects or clears the row and cascades the change to
 * descendants under expanded nodes; collapsed nodes get allChildrenChecked instead. For types 1
 * and 2 it then adjusts the ancestor counts through changeParentCheckBox. Finally it asks the
 * adapter to redraw the affected rows.
 */
package com.velteto.xt.tree_recyclerview.model.viewholder;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.config.Constants;
import com.velteto.xt.tree_recyclerview.model.ItemData;
import com.velteto.xt.tree_recyclerview.model.adapter.RecyclerAdapter;
import com.velteto.xt.tree_recyclerview.model.interfaces.CheckBoxChangeListener;
import com.velteto.xt.tree_recyclerview.model.interfaces.ItemDataClickListener;

import java.util.List;

/**
 * 如果有孩子的话展示的ViewHolder
 */

public class ParentViewHolder extends BaseViewHolder {

    public TextView text;
    public CheckBox checkBox;
    public ImageView expand;
    public RelativeLayout relativeLayout;
    public ProgressBar progressBar;

    private CheckBoxChangeListener listener;
    private RecyclerAdapter adapter;
    /**
     * Indent per tree level in pixels, from a dimension resource.
     */
    private int itemMargin;

    public ParentViewHolder(RecyclerAdapter adapter, View itemView, CheckBoxChangeListener listener) {
        super(itemView);
        this.listener = listener;
        this.adapter = adapter;
        checkBox = (CheckBox) itemView.findViewById(R.id.parent_box);
        // Selected is a View flag separate from checked; checked is set from the map in bindView.
        checkBox.setSelected(false);
        text = (TextView) itemView.findViewById(R.id.text);
        expand = (ImageView) itemView.findViewById(R.id.expand);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.container);
        // The progress bar is looked up by the platform id, not an app id.
        progressBar = (ProgressBar) itemView.findViewById(android.R.id.progress);
        itemMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    /**
     * parent条目的展开与否
     *
     * @param itemData
     * @param imageClickListener
     */
    public void bindView(final ItemData itemData, final int position, final ItemDataClickListener imageClickListener) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expand.getLayoutParams();
        // The arrow's indent grows with depth, e.g. itemMargin 20 and treeDepth 2 give 40 px.
        params.leftMargin = itemMargin * itemData.treeDepth;
        expand.setLayoutParams(params);
        text.setText(itemData.name);
        text.setTextColor(Constants.SELECT_PERMISION_COLORS[itemData.type]);
        // The arrow animates from 0 on every bind, so an expanded row replays the 0 to 90 degree
        // turn each time it is rebound.
        if (itemData.expand) { // 已展开
            rotationExpandIcon(0, 90);
        } else {
            rotationExpandIcon(0, 0);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no click listener the row neither expands nor collapses. The callback runs
                // before expand is flipped, so it still sees the state being left.
                if (imageClickListener != null) {
                    if (itemData.expand) {
                        imageClickListener.onHideChildren(itemData);
                        itemData.expand = false;
                        rotationExpandIcon(90, 0);
                    } else {
                        imageClickListener.onExpandChildren(itemData);
                        itemData.expand = true;
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
        // The tag records which item the box belongs to, and the click handler compares it with
        // this item's key before acting.
        checkBox.setTag(itemData.md5str);
        if (listener.isContainsKey(itemData.md5str)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemData.md5str.equals(checkBox.getTag())) {
                    // Expanded rows mark their visible descendants in the map. Collapsed rows have
                    // no child rows, so they record themselves and set allChildrenChecked.
                    if (itemData.type == 1) {
                        if (itemData.expand) {
                            // isChecked here is the box's new state, since the click has already
                            // toggled it.
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                addAllChildren(itemData);
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                removeAllChildren(itemData);
                            }
                            // Only the visible rows below this one are redrawn; getChildrenLength
                            // counts the children plus the descendants of expanded nodes.
                            if (itemData.children != null)
                                adapter.notifyItemRangeChanged(position + 1, getChildrenLength(itemData));
                        } else {
                            // Collapsed: the children are not visited, and the flag is set on this
                            // item instead.
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                itemData.allChildrenChecked = true;
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                itemData.allChildrenChecked = false;
                            }
                        }
                        // Runs after this row and its descendants are updated, passing the box's
                        // new state up to the ancestors.
                        changeParentCheckBox(itemData, checkBox.isChecked());
                    } else if (itemData.type == 0) {
                        // Same steps as type 1, minus the ancestor update afterwards.
                        if (itemData.expand) {
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                addAllChildren(itemData);
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                removeAllChildren(itemData);
                            }
                            if (itemData.children != null)
                                adapter.notifyItemRangeChanged(position + 1, getChildrenLength(itemData));
                        } else {
                            // Type 0 has no ancestor to update.
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                itemData.allChildrenChecked = true;
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                itemData.allChildrenChecked = false;
                            }
                        }
                    } else if (itemData.type == 2) {
                        if (itemData.expand) {
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                addAllChildren(itemData);
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                removeAllChildren(itemData);
                            }
                            // Type 2 is handled as having one child level, so the range is the
                            // child count. Example: 5 children at position 10 redraw rows 11 to
                            // 15.
                            if (itemData.children != null)
                                adapter.notifyItemRangeChanged(position + 1, itemData.children.size());
                        } else {
                            if (checkBox.isChecked()) {
                                listener.setSelectedToMap(itemData.md5str, itemData);
                                itemData.allChildrenChecked = true;
                            } else {
                                listener.removeSelectedFromMap(itemData.md5str);
                                itemData.allChildrenChecked = false;
                            }
                        }
                        // Updates the parent and grandparent counts after this row's own change.
                        changeParentCheckBox(itemData, checkBox.isChecked());
                    }
                }
            }
        });
    }

    /**
     * 选择条目之后，左右的孩子节点
     *
     * @param itemData
     */
    private void addAllChildren(ItemData itemData) {
        // Walks down up to three levels below a type 0 row and two below a type 1 row, going only
        // into nodes whose expand flag is set. A node that is not expanded gets allChildrenChecked
        // set instead of having its children visited. Each visited row is put in the selection
        // map, and counts in the listener are raised.
        if (itemData.type == 0) {
            if (itemData.children != null) {
                List<ItemData> itemDataListDepartment = itemData.children;
                for (ItemData department : itemDataListDepartment) {
                    listener.setSelectedToMap(department.md5str, department);
                    listener.addToParentSize(department.md5str);
                    if (department.expand) {
                        List<ItemData> itemDataListPosition = department.children;
                        if (itemDataListPosition != null) {
                            for (ItemData position : itemDataListPosition) {
                                listener.setSelectedToMap(position.md5str, position);
                                listener.addToParentSize(department.md5str);
                                if (position.expand) {
                                    List<ItemData> itemDataListEmployee = position.children;
                                    if (itemDataListEmployee != null) {
                                        for (ItemData employee : itemDataListEmployee) {
                                            listener.setSelectedToMap(employee.md5str, employee);
                                            listener.addToParentSize(position.md5str);
                                        }
                                    }
                                } else {
                                    position.allChildrenChecked = true;
                                }
                            }
                        }
                    } else {
                        department.allChildrenChecked = true;
                    }
                }
            }
        } else if (itemData.type == 1) {
            if (itemData.children != null) {
                List<ItemData> itemDataListPosition = itemData.children;
                if (itemDataListPosition != null) {
                    for (ItemData position : itemDataListPosition) {
                        listener.setSelectedToMap(position.md5str, position);
                        // Each direct child adds one to this row's count, e.g. 3 children raise it
                        // by 3.
                        listener.addToParentSize(itemData.md5str);
                        if (position.expand) {
                            List<ItemData> itemDataListEmployee = position.children;
                            if (itemDataListEmployee != null) {
                                for (ItemData employee : itemDataListEmployee) {
                                    listener.setSelectedToMap(employee.md5str, employee);
                                    listener.addToParentSize(position.md5str);
                                }
                            }
                        } else {
                            // A collapsed position is flagged rather than walked.
                            position.allChildrenChecked = true;
                        }
                    }
                }
            }
        } else { // 二级的
            // Any other type has one child level: each child is selected and counted against this
            // row.
            if (itemData.children != null) {
                List<ItemData> itemDataList = itemData.children;
                for (int i = 0; i < itemDataList.size(); i++) {
                    listener.setSelectedToMap(itemDataList.get(i).md5str, itemDataList.get(i));
                    listener.addToParentSize(itemData.md5str);
                }
            }
        }
    }

    /**
     * Counts the rows currently shown beneath this item: each child, plus the children of expanded
     * children, plus the children of expanded grandchildren. Example: 2 children, the first
     * expanded with 3, one of those expanded with 4, gives 2 + 3 + 4 = 9.
     */
    private int getChildrenLength(ItemData itemData) {
        int length = 0;
        if (itemData.children != null) {
            List<ItemData> itemDataListDepartment = itemData.children;
            for (ItemData department : itemDataListDepartment) {
                length++;
                if (department.expand) {
                    List<ItemData> itemDataListEmployee = department.children;
                    if (itemDataListEmployee != null) {
                        for (ItemData position : itemDataListEmployee) {
                            length++;
                            if (position.expand) {
                                List<ItemData> itemDataListEmployeeTmp = position.children;
                                for (ItemData employee : itemDataListEmployeeTmp) {
                                    length++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return length;
    }


    /**
     * 移除所有的Key: md5str和对应的value: ItemData
     */
    private void removeAllChildren(ItemData itemData) {
        // Mirrors addAllChildren: the same walk through expanded nodes. It removes keys, lowers
        // the counts in the same places, and clears allChildrenChecked on nodes that are not
        // expanded.
        if (itemData.type == 0) {
            if (itemData.children != null) {
                List<ItemData> itemDataListDepartment = itemData.children;
                for (ItemData department : itemDataListDepartment) {
                    listener.removeSelectedFromMap(department.md5str);
                    listener.removeFromParentSize(department.md5str);
                    if (department.expand) {
                        List<ItemData> itemDataListPosition = department.children;
                        if (itemDataListPosition != null) {
                            for (ItemData position : itemDataListPosition) {
                                listener.removeSelectedFromMap(position.md5str);
                                listener.removeFromParentSize(department.md5str);
                                if (position.expand) {
                                    List<ItemData> itemDataListEmployee = position.children;
                                    if (itemDataListEmployee != null) {
                                        for (ItemData employee : itemDataListEmployee) {
                                            listener.removeSelectedFromMap(employee.md5str);
                                            listener.removeFromParentSize(position.md5str);
                                        }
                                    }
                                } else {
                                    position.allChildrenChecked = false;
                                }
                            }
                        }
                    } else {
                        department.allChildrenChecked = false;
                    }
                }
            }
        } else if (itemData.type == 1) {
            if (itemData.children != null) {
                List<ItemData> itemDataListPosition = itemData.children;
                for (ItemData position : itemDataListPosition) {
                    listener.removeSelectedFromMap(position.md5str);
                    // One decrement per child, matching the one increment per child made when
                    // selecting.
                    listener.removeFromParentSize(itemData.md5str);
                    if (position.expand) {
                        List<ItemData> itemDataListEmployee = position.children;
                        if (itemDataListEmployee != null) {
                            for (ItemData employee : itemDataListEmployee) {
                                listener.removeSelectedFromMap(employee.md5str);
                                listener.removeFromParentSize(position.md5str);
                            }
                        }
                    } else {
                        position.allChildrenChecked = false;
                    }
                }
            }
        } else {
            // Single child level: each child key is removed and this row's count drops by one per
            // child.
            if (itemData.children != null) {
                List<ItemData> itemDataList = itemData.children;
                for (int i = 0; i < itemDataList.size(); i++) {
                    listener.removeSelectedFromMap(itemDataList.get(i).md5str);
                    listener.removeFromParentSize(itemData.md5str);
                }
            }
        }
    }

    /**
     * Type 1: the parent is selected and its count raised on every check. On uncheck the count
     * drops, and the parent is cleared only when it reaches 0. Example: two sibling rows checked
     * give count 2, and unchecking one leaves 1, so the parent stays selected.
     */
    private void changeParentCheckBox(ItemData itemData, boolean isChecked) {
        if (itemData.type == 1) {
            ItemData company = itemData.parent;
            if (isChecked) { // 如果是选中
                listener.setSelectedToMap(company.md5str, company);
                listener.addToParentSize(company.md5str);
            } else {
                listener.removeFromParentSize(company.md5str);
                if (listener.getFromParentSize(company.md5str) == 0) {
                    listener.removeSelectedFromMap(company.md5str);
                }
            }
            adapter.notifyItemChanged(adapter.getItemPosition(company));
        } else if (itemData.type == 2) {
            ItemData departmnet = itemData.parent;
            ItemData company = departmnet.parent;
            if (isChecked) { // 如果是选中
                // The grandparent is counted only when the parent gets its first selected child.
                // It is released when the parent's count returns to 0, and cleared when its own
                // count does.
                if (listener.getFromParentSize(departmnet.md5str) == 0) {
                    listener.setSelectedToMap(company.md5str, company);
                    listener.addToParentSize(company.md5str);
                }
                listener.setSelectedToMap(departmnet.md5str, departmnet);
                listener.addToParentSize(departmnet.md5str);
            } else {
                listener.removeFromParentSize(departmnet.md5str);
                if (listener.getFromParentSize(departmnet.md5str) == 0) {
                    listener.removeSelectedFromMap(departmnet.md5str);
                    listener.removeFromParentSize(company.md5str);
                }
                if (listener.getFromParentSize(company.md5str) == 0) {
                    listener.removeSelectedFromMap(company.md5str);
                }
            }
            // Redraws the ancestor rows so their checkboxes reread the map.
            adapter.notifyItemChanged(adapter.getItemPosition(company));
            adapter.notifyItemChanged(adapter.getItemPosition(departmnet));
        }
    }

    /**
     * 设置图标翻转的动画
     *
     * @param start
     * @param end
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float start, float end) {
        // Below Honeycomb the arrow is never rotated, neither on bind nor on click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            // A 150 ms turn that slows as it nears the end angle.
            valueAnimator.setDuration(150);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Each animation frame sets the arrow's rotation directly to the current
                    // value.
                    expand.setRotation(value);
                }
            });
            valueAnimator.start();
        }
    }

}
