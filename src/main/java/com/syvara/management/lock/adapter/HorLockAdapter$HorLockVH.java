/*
 * Holds the four views of one LockResponseVo row: a low-battery image, two text views and a root
 * view. The fields are public so the binding class can assign them and the adapter can read them.
 */
package com.syvara.management.lock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvara.management.R;
import com.syvara.twlib.open.bo.LockResponseVo;

import app.ui.adapter.BaseViewHolder2;

public class HorLockAdapter$HorLockVH extends BaseViewHolder2<LockResponseVo> {
    @BindView(R.id.img_room_low_battery)
    public ImageView mLowBatteryImg;
    @BindView(R.id.tv_room_title)
    public TextView mRoomNameTv;
    @BindView(R.id.tv_room_no_value)
    public TextView mRoomNoTv;
    @BindView(R.id.view_open_room)
    public View mRootView;

    /**
     * The view fields are filled by HorLockAdapter$HorLockVH_ViewBinding.
     */
    protected HorLockAdapter$HorLockVH(View itemView) {
        super(itemView);
    }
}
