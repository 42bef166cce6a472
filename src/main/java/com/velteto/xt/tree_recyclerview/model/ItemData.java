/*
 * A node of the selection tree, holding its kind, identification, name, expand and check flags,
 * depth, a link up to its parent and a list of children. Nodes sort by name.
 */
package com.velteto.xt.tree_recyclerview.model;

import java.util.List;

public class ItemData implements Comparable<ItemData>{

    public static final int ITEM_TYPE_COMPANY = 0;

    public static final int ITEM_TYPE_DEPARTMENT = 1;

    public static final int ITEM_TYPE_ZHIWEI = 2;

    public static final int ITEM_TYPE_EMPLOYEE= 3;

    /**
     * One of the ITEM_TYPE constants, 0 to 3, from company down to employee.
     */
    public int type;

    public String onlyIdentification;

    public String name;

    public String md5str;

    public boolean expand;

    public  int treeDepth = 0;

    public ItemData parent;

    public boolean allChildrenChecked = false;

    public  List<ItemData> children;

    public ItemData(int type,boolean allChildrenChecked,String name,String onlyIdentification,String md5str,int treeDepth,List<ItemData> children,ItemData parent){
        this.allChildrenChecked = allChildrenChecked;
        this.onlyIdentification = onlyIdentification;
        this.name = name;
        this.md5str = md5str;
        this.type = type;
        this.treeDepth = treeDepth;
        this.children = children;
        this.parent = parent;
    }

    @Override
    public int compareTo(ItemData another) {
        // Plain String ordering, which is case-sensitive; a null name throws NullPointerException.
        return this.name.compareTo(another.name);
    }

}
