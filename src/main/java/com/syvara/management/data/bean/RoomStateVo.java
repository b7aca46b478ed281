package com.syvara.management.data.bean;

import h.h.a.a.a.b.b.a;
import h.h.a.a.a.b.b.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源状态选择，带多重状态嵌套时
 */
public class RoomStateVo extends a {

    /**
     * Starts empty, so a node without children returns an empty list rather than null.
     */
    public List<b> baseNodeList = new ArrayList<>();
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
     * Copies the children into baseNodeList so getChildNode matches child. A null list throws on
     * addAll.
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
     * This overload sets the isChild flag, not the child list.
     */
    public void setChild(boolean child) {
        isChild = child;
    }


    @Override
    public List<b> getChildNode() {
        return baseNodeList;
    }

}
