package com.syvara.management.lock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvara.management.R;
import com.syvara.twlib.open.bo.LockResponseVo;

import app.ui.adapter.BaseViewHolder2;

public class HorLockAdapter$HorLockVH extends BaseViewHolder2<LockResponseVo> {
    @BindView(R.id.lowBatteryImg)
    public ImageView mLowBatteryImg;
    @BindView(R.id.roomNameTv)
    public TextView mRoomNameTv;
    @BindView(R.id.roomNoTv)
    public TextView mRoomNoTv;
    @BindView(R.id.rootView)
    public View mRootView;

    /**
     * Passes null to the base holder; the view fields are filled by
     * HorLockAdapter$HorLockVH_ViewBinding.
     */
    protected HorLockAdapter$HorLockVH() {
        super(null);
    }
}
