/*
 * Fills the view fields of a HorLockAdapter$HorLockVH by looking up each view in the item view by
 * a numeric id through ButterKnife's Utils. The required-view lookups fail when a view is absent
 * or has the wrong type, and the quoted field name identifies which one.
 */
package com.syvara.management.lock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HorLockAdapter$HorLockVH_ViewBinding implements Unbinder {
    /**
     * All four lookups run here, so the holder's fields are ready as soon as this binding is
     * constructed; target must already exist.
     */
    public HorLockAdapter$HorLockVH_ViewBinding(HorLockAdapter$HorLockVH target, View source) {
        target.mRoomNameTv = Utils.findRequiredViewAsType(source, 2131297213, "field \'mRoomNameTv\'", TextView.class);
        target.mRoomNoTv = Utils.findRequiredViewAsType(source, 2131297209, "field \'mRoomNoTv\'", TextView.class);
        target.mLowBatteryImg = Utils.findRequiredViewAsType(source, 2131296634, "field \'mLowBatteryImg\'", ImageView.class);
        // mRootView is typed as a plain View, so no type check is needed beyond the lookup itself.
        target.mRootView = Utils.findRequiredView(source, 2131297291, "field \'mRootView\'");
    }

    @Override
    public void unbind() {
        // no references are held by this binding
    }
}
