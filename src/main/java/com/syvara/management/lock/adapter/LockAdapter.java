/*
 * Shows lock rooms as rows of a RecyclerView: each row is inflated from item_lock_room into a
 * HorLockAdapter$HorLockVH holder that is handed to bindClick, and binding fills the room name,
 * room number and low-battery icon from the item at that position.
 */
package com.syvara.management.lock.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvara.management.R;
import com.syvara.twlib.open.bo.LockResponseVo;

import java.util.List;

import app.ui.adapter.HeaderFooterAdapter;

/** The rooms of the lock list, one row each, bound by {@link HorLockAdapter$HorLockVH}. */
public class LockAdapter extends HeaderFooterAdapter<LockResponseVo> {

    public void setDataList(List<LockResponseVo> dataList) {
        // Delegates to the base's replaceAll; getDataList reads back the base's items.
        replaceAll(dataList);
    }

    public List<LockResponseVo> getDataList() {
        return getItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_lock_room);
        HorLockAdapter$HorLockVH holder = new HorLockAdapter$HorLockVH(view);
        new HorLockAdapter$HorLockVH_ViewBinding(holder, view);
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorLockAdapter$HorLockVH lockHolder = (HorLockAdapter$HorLockVH) holder;
        LockResponseVo room = getItems().get(position);
        lockHolder.mRoomNameTv.setText(lockHolder.emptyIfNull(room.getAssetInstanceName()));
        lockHolder.mRoomNoTv.setText(lockHolder.emptyIfNull(room.getInstanceName()));
        Integer socLevel = room.getSocLevel();
        // The icon shows only for a non-null level equal to LOW_BETTY_LEVEL; any other or missing
        // level hides it.
        lockHolder.mLowBatteryImg.setVisibility(socLevel != null && socLevel == LockResponseVo.LOW_BETTY_LEVEL ? View.VISIBLE : View.GONE);
    }
}
