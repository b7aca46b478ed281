/*
 * Connects the fragment's annotated fields and click methods to views in the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view by id, assigns it to the
 * fragment and keeps the two clickable views so their listeners can be removed later. unbind may
 * be called only once after construction.
 */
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

public class OpenRoomListFragment_ViewBinding implements Unbinder {
  private OpenRoomListFragment target;

  /**
   * Kept only so unbind can remove the listener from the sort view.
   */
  private View viewCustomSort;

  private View viewBack;

  public OpenRoomListFragment_ViewBinding(OpenRoomListFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when a view id is missing
    // from the layout, so a layout without one of these views fails here.
    target.mRoomRecyclerList = Utils.findRequiredViewAsType(source, R.id.room_recycler_list, "field 'mRoomRecyclerList'", BaseRecyclerView.class);
    target.mOneOpenDoorBtn = Utils.findRequiredViewAsType(source, R.id.one_open_door_btn, "field 'mOneOpenDoorBtn'", AppCompatButton.class);
    target.mAppCompatButton = Utils.findRequiredViewAsType(source, R.id.toobar_right_btn, "field 'mAppCompatButton'", AppCompatButton.class);
    target.mTipMsgTv = Utils.findRequiredViewAsType(source, R.id.tip_msg_tv, "field 'mTipMsgTv'", TextView.class);
    target.mTipRoomTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_room_title, "field 'mTipRoomTitleTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, since they share the custom_sort_tv
    // id.
    view = Utils.findRequiredView(source, R.id.custom_sort_tv, "field 'mCustomSortTv' and method 'customSortClick'");
    target.mCustomSortTv = Utils.castView(view, R.id.custom_sort_tv, "field 'mCustomSortTv'", TextView.class);
    viewCustomSort = view;
    // DebouncingOnClickListener ignores a second click that comes before the current one has been
    // handled, so a double tap calls customSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customSortClick();
      }
    });
    target.mSearchRoomEdt = Utils.findRequiredViewAsType(source, R.id.search_room_edt, "field 'mSearchRoomEdt'", EditText.class);
    // back_id has no field, only the backClick method, so the view is kept here just for its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_id, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  /**
   * Clears the bound fields and click listeners; a second call throws.
   */
  @Override
  public void unbind() {
    OpenRoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomRecyclerList = null;
    target.mOneOpenDoorBtn = null;
    target.mAppCompatButton = null;
    target.mTipMsgTv = null;
    target.mTipRoomTitleTv = null;
    target.mCustomSortTv = null;
    target.mSearchRoomEdt = null;

    viewCustomSort.setOnClickListener(null);
    viewCustomSort = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
