/*
 * Shows a lazily loaded company → department → position → employee tree as a flat RecyclerView
 * list, where each node's loaded descendants sit in the rows directly below it. Root companies are
 * loaded by getAllCompany. Each bound parent row gets a MyItemDataClickListener, and expanding a
 * node picks a fetch method from its type. That method's callback builds child ItemData, syncs
 * their checked state with the CheckBoxChangeListener, inserts them after the parent row, found
 * again by md5str, and scrolls there. Collapsing counts the node's loaded subtree recursively and
 * removes that many rows after it.
 */
package com.velteto.xt.tree_recyclerview.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velteto.entity.CompanyRecord;
import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.entity.depart;
import com.velteto.entity.position;
import com.velteto.entity.positionPeople;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.tree_recyclerview.model.ItemData;
import com.velteto.xt.tree_recyclerview.model.interfaces.CheckBoxChangeListener;
import com.velteto.xt.tree_recyclerview.model.interfaces.ItemDataClickListener;
import com.velteto.xt.tree_recyclerview.model.interfaces.OnScrollToListener;
import com.velteto.xt.tree_recyclerview.model.viewholder.BaseViewHolder;
import com.velteto.xt.tree_recyclerview.model.viewholder.ChildViewHolder;
import com.velteto.xt.tree_recyclerview.model.viewholder.ParentViewHolder;
import com.velteto.xt.util.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
* @Description: 递归RecyclerView
*/

public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder>{
    /**
     * Flat display list in row order; a node's loaded descendants always occupy the contiguous
     * block right after it, which removeAll, onHideChildren and delete rely on.
     */
    private List<ItemData> mDataSet;
    private Context         mContext;
    /**
     * Receives selection updates for fetched children and is handed to every view holder.
     */
    private CheckBoxChangeListener listener;
    /**
     * Optional; every caller checks it for null before asking it to scroll.
     */
    private OnScrollToListener onScrollToListener;
    /**
     * Supplies the credentials for getAllCompany and varPerCode for every child request.
     */
    private LogOnData logOnData;
    /**
     * When true, position rows (type 2) use the parent layout and can be expanded into employees;
     * when false they are leaf rows.
     */
    private boolean showEmployee;

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    public RecyclerAdapter(CheckBoxChangeListener listener, Context context, LogOnData logOnData, boolean showEmployee) {
        this.mContext = context;
        this.listener = listener;
        this.logOnData = logOnData;
        mDataSet = new ArrayList<>();
        this.showEmployee = showEmployee;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        BaseViewHolder holder;
        // The view type is ItemData.type, so 0 and 1 are companies and departments, 2 positions
        // and 3 employees; onBindViewHolder casts by the same rules, so both switches must change
        // together or a ClassCastException follows.
        switch (viewType){
            case 0:
            case 1:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_parent, parent, false);
                holder = new ParentViewHolder(this, inflate,listener);
                break;
            case 2:
                if(showEmployee){
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_parent, parent, false);
                    holder = new ParentViewHolder(this, inflate,listener);
                }else {
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_child, parent, false);
                    holder = new ChildViewHolder(this,inflate,listener);
                }
                break;
            case 3:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_child, parent, false);
                holder = new ChildViewHolder(this,inflate,listener);
                break;
            default:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_parent, parent, false);
                holder = new ParentViewHolder(this, inflate,listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A new click listener is made on every bind and carries this holder's progress bar, so
        // the spinner shown during a fetch is the one on the tapped row.
        switch (getItemViewType(position)){
            case 0:
            case 1:
                ParentViewHolder imageViewHolder = (ParentViewHolder) holder;
                imageViewHolder.bindView(mDataSet.get(position), position, new MyItemDataClickListener(imageViewHolder.progressBar));
                break;
            case 2:
                if(showEmployee){
                    ParentViewHolder iViewHolder = (ParentViewHolder) holder;
                    iViewHolder.bindView(mDataSet.get(position), position, new MyItemDataClickListener(iViewHolder.progressBar));
                }else {
                    ChildViewHolder tViewHolder = (ChildViewHolder) holder;
                    tViewHolder.bindView(mDataSet.get(position), position);
                }
                break;
            case 3:
                ChildViewHolder textViewHolder = (ChildViewHolder) holder;
                textViewHolder.bindView(mDataSet.get(position),position);
                break;
            // Types outside 0–3 get a parent holder from onCreateViewHolder but are left unbound.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Relies on List.indexOf, so it returns -1 when the item is not in the list and matches by
     * ItemData.equals.
     */
    public int getItemPosition(ItemData itemData) {
        return mDataSet.indexOf(itemData);
    }

    /**
     * Counts the item itself plus every loaded descendant. For example, a company with two
     * departments, one expanded into three positions, gives 1 + 2 + 3 = 6.
     */
    private int getChildrenCount(ItemData item) {
        List<ItemData> list = new ArrayList<>();
        printChild(item, list);
        return list.size();
    }

    /**
     * Depth-first pre-order walk; a null children list marks a node that is not loaded or has been
     * collapsed.
     */
    private void printChild(ItemData item, List<ItemData> list) {
        list.add(item);
        if (item.children == null) {
            return;
        } else {
            for (int i = 0; i < item.children.size(); i++) {
                printChild(item.children.get(i), list);
            }
        }
    }
    
    public void getAllCompany(int treeDepth){
        
        // Companies sit one level below the depth passed in, so a call with 0 gives them depth 1.
        treeDepth++;
        final int finalTreeDepth = treeDepth;
        try {
            final List<ItemData> list = new ArrayList<>();
            // The request is asynchronous; rows appear only when the callback reports success, and
            // a failure adds nothing.
            Api.getAllCompany(logOnData, new CallBack() {
                @Override
                public void taskFinish(Task task, Result result) {
                    if(result.bSuccess){
                        List<CompanyRecord> companyList = result.CompanyRecord;
                        for(CompanyRecord c : companyList){
                            // The row key is the MD5 of id followed by name, e.g. id "12" and name
                            // "Sales" hash "12Sales"; getCurrentPosition finds rows by this key
                            // later.
                            list.add(new ItemData(0, false, c.getVarDepart(), c.getDepartID(), MD5Util.getMD5String(c.getDepartID()+c.getVarDepart()), finalTreeDepth, null,null));
                        }
                        // Companies are always inserted at the top of the list, in the order the
                        // server returned them.
                        RecyclerAdapter.this.addAll(list, 0);
                    }
                }
            });
            Collections.sort(list);
        } catch (Exception e) {
        }
    }

    public void getDepartmentByCompany(final ItemData itemData, int treeDepth, final int position, final ProgressBar progressBar){

        // Children are one level deeper than the expanded node.
        treeDepth++;
        final int finalTreeDepth = treeDepth;
        try {
            final List<ItemData> list = new ArrayList<>();
            // Shown on the tapped row until the callback runs, and hidden on both success and
            // failure.
            progressBar.setVisibility(View.VISIBLE);
            Api.getDepartByCompanyID(itemData.onlyIdentification, logOnData.varPerCode, new CallBack() {
                @Override
                public void taskFinish(Task task, Result result) {
                    if(result.bSuccess){
                        for (depart d : result.depart){
                            // A fully checked parent makes every new child checked and registered
                            // in the listener's selection map, with one addToParentSize call per
                            // child; otherwise each child key is removed and the parent count
                            // lowered once per child.
                            if(itemData.allChildrenChecked){
                                ItemData department = new ItemData(1, true, d.getVarDepart(), d.getDepartID(), MD5Util.getMD5String(d.getDepartID() + d.getVarDepart()), finalTreeDepth, null, itemData);
                                list.add(department);
                                listener.setSelectedToMap(department.md5str,department);
                                listener.addToParentSize(itemData.md5str);
                            }else {
                                ItemData department = new ItemData(1, false, d.getVarDepart(), d.getDepartID(), MD5Util.getMD5String(d.getDepartID() + d.getVarDepart()), finalTreeDepth, null, itemData);
                                listener.removeSelectedFromMap(department.md5str);
                                listener.removeFromParentSize(itemData.md5str);
                                list.add(department);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        // The position is looked up again instead of using the passed-in index,
                        // because rows may have shifted while the request was pending. If the
                        // parent is no longer in the list, -1 + 1 inserts the children at index 0.
                        int currentPosition = getCurrentPosition(itemData.md5str);
                        RecyclerAdapter.this.addAll(list,currentPosition + 1);
                        // Stored only after insertion, so a collapse counts exactly the rows that
                        // were added.
                        itemData.children = list;
                        if(onScrollToListener != null){
                            onScrollToListener.scrollTo(currentPosition + 1);
                        }
                    }else{
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            Collections.sort(list);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as getDepartmentByCompany, but fetches the positions of a department and builds
     * type 2 rows.
     */
    public void getZhiweiByDepartment(final ItemData itemData, int treeDepth, final int position, final ProgressBar progressBar){

        treeDepth++;
        final int finalTreeDepth = treeDepth;
        try {
            final List<ItemData> list = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            Api.getPositionByDepartID(itemData.onlyIdentification, logOnData.varPerCode, new CallBack() {
                @Override
                public void taskFinish(Task task, Result result) {
                    if(result.bSuccess){
                        for (position p : result.position){
                            // Applies the parent's allChildrenChecked state to each position, in
                            // the same way as for departments.
                            if(itemData.allChildrenChecked){
                                ItemData position = new ItemData(2, true, p.getVarPosition(), p.getPositionID(), MD5Util.getMD5String(p.getPositionID() + p.getVarPosition()), finalTreeDepth, null, itemData);
                                list.add(position);
                                listener.setSelectedToMap(position.md5str,position);
                                listener.addToParentSize(itemData.md5str);
                            }else {
                                ItemData position = new ItemData(2, false, p.getVarPosition(), p.getPositionID(), MD5Util.getMD5String(p.getPositionID() + p.getVarPosition()), finalTreeDepth, null, itemData);
                                list.add(position);
                                listener.removeSelectedFromMap(position.md5str);
                                listener.removeFromParentSize(itemData.md5str);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        int currentPosition = getCurrentPosition(itemData.md5str);
                        RecyclerAdapter.this.addAll(list,currentPosition + 1);
                        itemData.children = list;
                        if(onScrollToListener != null){
                            onScrollToListener.scrollTo(currentPosition + 1);
                        }
                    }else{
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            Collections.sort(list);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow for a position's employees, which become type 3 leaf rows keyed by personnel code
     * plus real name.
     */
    public void getEmployeeByPositionID(final ItemData itemData, int treeDepth, final int position, final ProgressBar progressBar){

        treeDepth++;
        final int finalTreeDepth = treeDepth;
        try {
            final List<ItemData> list = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            Api.getPeopleByPositionID(itemData.onlyIdentification, logOnData.varPerCode, new CallBack() {
                @Override
                public void taskFinish(Task task, Result result) {
                    if(result.bSuccess){
                        for (positionPeople p : result.positionPeople){
                            if(itemData.allChildrenChecked){
                                // The employee key hashes varPerCode followed by varRealName, so
                                // the listener's selection map holds one entry per person and
                                // position.
                                ItemData employee = new ItemData(3, true, p.varRealName, p.varPerCode, MD5Util.getMD5String(p.varPerCode + p.varRealName), finalTreeDepth, null, itemData);
                                list.add(employee);
                                listener.setSelectedToMap(employee.md5str,employee);
                                listener.addToParentSize(itemData.md5str);
                            }else {
                                ItemData employee = new ItemData(3, false, p.varRealName, p.varPerCode, MD5Util.getMD5String(p.varPerCode + p.varRealName), finalTreeDepth, null, itemData);
                                listener.removeSelectedFromMap(employee.md5str);
                                listener.removeFromParentSize(itemData.md5str);
                                list.add(employee);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        int currentPosition = getCurrentPosition(itemData.md5str);
                        RecyclerAdapter.this.addAll(list,currentPosition + 1);
                        itemData.children = list;
                        if(onScrollToListener != null){
                            onScrollToListener.scrollTo(currentPosition + 1);
                        }
                    }else{
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            Collections.sort(list);
        } catch (Exception e) {
        }
    }

    /**
     * Removes at the same index each time because the list shifts left after every removal; for
     * example, position 3 with count 2 drops the rows that were at 3 and 4.
     */
    protected void removeAll(int position, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            mDataSet.remove(position);
        }
        notifyItemRangeRemoved(position, itemCount);
    }
    
    /**
     * Linear, case-insensitive scan for the first row whose md5str matches; returns -1 when none
     * does.
     */
    protected int getCurrentPosition(String uuid){
        int position = -1;
        for (int i = 0; i < mDataSet.size(); i++){
            if(uuid.equalsIgnoreCase(mDataSet.get(i).md5str)){
                position = i;
                break;
            }
        }
        return position;
    }
    
    public ItemData getItemData(int position) {
        return mDataSet.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The node type doubles as the RecyclerView view type.
        return mDataSet.get(position).type;
    }

    /**
     * Links a parent row's expand and collapse clicks to the fetch methods and keeps the progress
     * bar of the row it was bound to.
     */
    private class MyItemDataClickListener implements ItemDataClickListener{
        private ProgressBar progressBar;

        private MyItemDataClickListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onExpandChildren(ItemData itemData) {
            int position = getCurrentPosition(itemData.md5str);
            // Maps type to the next level down: company to departments, department to positions,
            // position to employees; employees and unknown types do nothing.
            switch (itemData.type){
                case 0:
                    getDepartmentByCompany(itemData, itemData.treeDepth, position, progressBar);
                    break;
                case 1:
                    getZhiweiByDepartment(itemData, itemData.treeDepth, position, progressBar);
                    break;
                case 2:
                    getEmployeeByPositionID(itemData, itemData.treeDepth, position, progressBar);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onHideChildren(ItemData itemData) {
            // The row is found by key because the bound position may be out of date.
            int position = getCurrentPosition(itemData.md5str);
            List<ItemData> children = itemData.children;
            if (children != null) {
                // Subtracts one because getChildrenCount includes the node itself, so only the
                // rows below it are removed, including deeper levels that were expanded.
                removeAll(position + 1, getChildrenCount(itemData) - 1);
                if(onScrollToListener != null){
                    onScrollToListener.scrollTo(position);
                }
                // Clearing children lets the next expand fetch fresh data and marks the subtree as
                // unloaded for getChildrenCount.
                itemData.children = null;
            }
        }

    }

    /**
     * Inserts one row and notifies only that slot, so the rows around it keep their views.
     */
    public void add(ItemData text,int position) {
        mDataSet.add(position, text);
        notifyItemInserted(position);
    }

    /**
     * The position must be between 0 and the list size, or List.addAll throws
     * IndexOutOfBoundsException.
     */
    public void addAll(List<ItemData> list,int position) {
        mDataSet.addAll(position, list);
        notifyItemRangeInserted(position,list.size());
    }

    /**
     * Indices outside the list are ignored. An expanded root is removed together with all of its
     * loaded descendant rows. Any other row is removed alone.
     */
    public void delete(int pos) {
        if (pos >= 0 && pos < mDataSet.size()) {
            if (mDataSet.get(pos).type == 0 && mDataSet.get(pos).expand) {
                //要删除的根项
                //开始删除根下的所有子项
                int count = getChildrenCount(mDataSet.get(pos));
                for(int i = 0;i < count;i++){
                    mDataSet.remove(pos);
                }
                notifyItemRangeRemoved(pos,count);

            } else {
                mDataSet.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }



}
