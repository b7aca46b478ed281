/*
 * Checks that a ConstraintLayout subtree holds twelve required children of fixed types, in a fixed
 * order, then builds a binding from them. The constructor body is empty, so the returned object
 * exposes none of the views. bind's observable effect is that it either returns normally or
 * throws. The throw is ClassCastException for a view of the wrong class or root type, and
 * NullPointerException naming the first absent id. CardListItemBinding.bind calls this on its
 * image_grid_container child, so any error raised here propagates out of that outer bind
 * unchanged.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.CoreRoundedImageView;
import com.syvara.management.R;

/**
 * No fields are declared, so an instance holds no reference to the views it was built from.
 */
public final class RoundedImageGridBinding {
    /**
     * Parameter names don't describe the views passed in. After rootView, bind supplies the three
     * icon_bg_* image views, then left_content and right_bottom_content. Next comes the root
     * itself, then right_top_content, then the six text_* views in order.
     */
    public RoundedImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull CoreRoundedImageView iconBack,
                                   @NonNull CoreRoundedImageView iconCar, @NonNull CoreRoundedImageView iconBackground,
                                   @NonNull ConstraintLayout iconWaiting, @NonNull ConstraintLayout iconNodata,
                                   @NonNull ConstraintLayout iconFailed, @NonNull ConstraintLayout textCustomerName,
                                   @NonNull TextView textCustomerPhone, @NonNull TextView textDeliveryTime,
                                   @NonNull TextView textDestinationOrderNo, @NonNull TextView textDistance,
                                   @NonNull TextView textDuration, @NonNull TextView textEmpty) {
    }

    @NonNull
    public static RoundedImageGridBinding bind(@NonNull View view) {
        int id;
        {
            id = R.id.icon_bg_bottom_left;
            // The three icon_bg_* ids must resolve to the custom CoreRoundedImageView class; a
            // plain ImageView under one of them causes ClassCastException.
            CoreRoundedImageView iconBack = view.findViewById(R.id.icon_bg_bottom_left);
            if (iconBack != null) {
                id = R.id.icon_bg_bottom_right;
                CoreRoundedImageView iconCar = view.findViewById(R.id.icon_bg_bottom_right);
                if (iconCar != null) {
                    id = R.id.icon_bg_top;
                    CoreRoundedImageView iconBackground = view.findViewById(R.id.icon_bg_top);
                    if (iconBackground != null) {
                        id = R.id.left_content;
                        ConstraintLayout iconWaiting = view.findViewById(R.id.left_content);
                        if (iconWaiting != null) {
                            id = R.id.right_bottom_content;
                            ConstraintLayout iconNodata = view.findViewById(R.id.right_bottom_content);
                            if (iconNodata != null) {
                                // The root is cast only after the first five lookups succeed.
                                // Called on a non-ConstraintLayout root, bind throws
                                // ClassCastException here, and only if those five children exist.
                                ConstraintLayout textCustomerName = (ConstraintLayout) view;
                                id = R.id.right_top_content;
                                ConstraintLayout iconFailed = view.findViewById(R.id.right_top_content);
                                if (iconFailed != null) {
                                    id = R.id.text_bg_bottom_left;
                                    TextView textCustomerPhone = view.findViewById(R.id.text_bg_bottom_left);
                                    if (textCustomerPhone != null) {
                                        id = R.id.text_bg_bottom_right;
                                        TextView textDeliveryTime = view.findViewById(R.id.text_bg_bottom_right);
                                        if (textDeliveryTime != null) {
                                            id = R.id.text_bg_top_left;
                                            TextView textDestinationOrderNo = view.findViewById(R.id.text_bg_top_left);
                                            if (textDestinationOrderNo != null) {
                                                id = R.id.text_bg_top_right;
                                                TextView textDistance = view.findViewById(R.id.text_bg_top_right);
                                                if (textDistance != null) {
                                                    id = R.id.text_bottom_left;
                                                    TextView textDuration = view.findViewById(R.id.text_bottom_left);
                                                    if (textDuration != null) {
                                                        id = R.id.text_bottom_right;
                                                        TextView textEmpty = view.findViewById(R.id.text_bottom_right);
                                                        if (textEmpty != null) {
                                                            // The root is passed twice, once as rootView and
                                                            // once in the seventh position, between
                                                            // right_bottom_content and right_top_content.
                                                            return new RoundedImageGridBinding(textCustomerName, iconBack, iconCar, iconBackground, iconWaiting, iconNodata, textCustomerName, iconFailed, textCustomerPhone, textDeliveryTime, textDestinationOrderNo, textDistance, textDuration, textEmpty);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names that view, and an id without a
        // resource entry makes getResourceName throw Resources.NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
