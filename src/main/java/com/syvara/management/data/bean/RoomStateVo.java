/*
 * Expandable tree node for choosing a room state, including nested states; getChildNode exposes
 * its children to the node adapter.
 */
package com.syvara.management.data.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源状态选择，带多重状态嵌套时
 */
public class RoomStateVo extends BaseExpandNode {

    public List<BaseNode> baseNodeList = new ArrayList<>();
    public String text;
    public boolean isChild;

    public RoomStateVo(String text) {
        this.text = text;
    }

    public RoomStateVo(String text, boolean isChild) {
        this.text = text;
        this.isChild = isChild;
    }

    public List<RoomStateVo> child;

    /**
     * Copies the list into baseNodeList, which getChildNode returns; assigning the child field
     * directly would leave the adapter seeing no children. Passing null throws from addAll.
     */
    public void setChild(List<RoomStateVo> child) {
        this.child = child;
        baseNodeList.clear();
        baseNodeList.addAll(child);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChild() {
        return isChild;
    }

    /**
     * Overloads setChild, but this version sets the isChild flag, not the child list.
     */
    public void setChild(boolean child) {
        isChild = child;
    }


    @Override
    public List<BaseNode> getChildNode() {
        return baseNodeList;
    }

}
