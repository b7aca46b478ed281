package com.syvara.management.lock.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvara.core.weight.BaseRecyclerView;
import com.syvara.management.R;

/**
 * Made by ButterKnife.bind. Every view is required, so a missing ID throws while binding.
 */
public class OpenRoomListFragment_ViewBinding implements Unbinder {
  public OpenRoomListFragment_ViewBinding(OpenRoomListFragment target, View source) {
    target.mRoomRecyclerList = Utils.findRequiredViewAsType(source, R.id.room_recycler_list, "field 'mRoomRecyclerList'", BaseRecyclerView.class);
    target.mOneOpenDoorBtn = Utils.findRequiredViewAsType(source, R.id.one_open_door_btn, "field 'mOneOpenDoorBtn'", AppCompatButton.class);
    target.mAppCompatButton = Utils.findRequiredViewAsType(source, R.id.toobar_right_btn, "field 'mAppCompatButton'", AppCompatButton.class);
    target.mTipMsgTv = Utils.findRequiredViewAsType(source, R.id.tip_msg_tv, "field 'mTipMsgTv'", TextView.class);
    target.mTipRoomTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_room_title, "field 'mTipRoomTitleTv'", TextView.class);
    View view;
    // custom_sort_tv is bound both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.custom_sort_tv, "field 'mCustomSortTv' and method 'customSortClick'");
    target.mCustomSortTv = Utils.castView(view, R.id.custom_sort_tv, "field 'mCustomSortTv'", TextView.class);
    // DebouncingOnClickListener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customSortClick();
      }
    });
    target.mSearchRoomEdt = Utils.findRequiredViewAsType(source, R.id.search_room_edt, "field 'mSearchRoomEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_id, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  /**
   * Nothing is released here, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
