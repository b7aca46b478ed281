/*
 * Locates nine required children under a root view in a fixed order and keeps six of them in
 * public final fields. Three children must be BaseSwipeRefreshLayout instances and card_pick_up
 * must be a CardView. The first absent id aborts with a NullPointerException naming it. The root
 * is cast to ConstraintLayout only at the final return, so its type is checked after every child
 * has been found.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.BaseSwipeRefreshLayout;
import com.syvara.management.R;

public final class SwipeRefreshBinding {
    public final TextView labelText;
    public final BaseSwipeRefreshLayout swipeLayoutFirst;
    public final BaseSwipeRefreshLayout swipeLayoutSecond;
    public final BaseSwipeRefreshLayout swipeLayoutThird;
    public final TextView countText;
    public final View footerView;

    /**
     * Field mapping is positional, and the names differ from the ids. labelText is text_count and
     * countText is text_label. swipeLayoutFirst, Second and Third are input_field, input_layout
     * and input_right_container, and footerView is view_divider_icon. card_pick_up,
     * word_count_layout and word_delete_layout must exist, but no field keeps them.
     */
    public SwipeRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull TextView endIcon,
                               @NonNull CardView endIconFrame, @NonNull BaseSwipeRefreshLayout inputField,
                               @NonNull BaseSwipeRefreshLayout inputLayout,
                               @NonNull BaseSwipeRefreshLayout inputContainer, @NonNull TextView endText,
                               @NonNull View dropdownIcon, @NonNull View swipeRefresh, @NonNull View webView) {
        this.labelText = endIcon;
        this.swipeLayoutFirst = inputField;
        this.swipeLayoutSecond = inputLayout;
        this.swipeLayoutThird = inputContainer;
        this.countText = endText;
        this.footerView = dropdownIcon;
    }

    @NonNull
    public static SwipeRefreshBinding bind(@NonNull View view) {
        int id;
        {
            id = R.id.text_count;
            TextView endIcon = view.findViewById(R.id.text_count);
            if (endIcon != null) {
                id = R.id.card_pick_up;
                // Looked up as CardView. MaterialCardView, which CardListItemBinding expects under
                // the same id, is a CardView subclass, so it would also pass this lookup.
                CardView endIconFrame = view.findViewById(R.id.card_pick_up);
                if (endIconFrame != null) {
                    id = R.id.input_field;
                    BaseSwipeRefreshLayout inputField = view.findViewById(R.id.input_field);
                    if (inputField != null) {
                        id = R.id.input_layout;
                        BaseSwipeRefreshLayout inputLayout = view.findViewById(R.id.input_layout);
                        if (inputLayout != null) {
                            id = R.id.input_right_container;
                            BaseSwipeRefreshLayout inputContainer = view.findViewById(R.id.input_right_container);
                            if (inputContainer != null) {
                                id = R.id.text_label;
                                TextView endText = view.findViewById(R.id.text_label);
                                if (endText != null) {
                                    id = R.id.view_divider_icon;
                                    View dropdownIcon = view.findViewById(R.id.view_divider_icon);
                                    if (dropdownIcon != null) {
                                        id = R.id.word_count_layout;
                                        // word_count_layout and word_delete_layout are declared as
                                        // plain View, so any view class under those ids satisfies
                                        // the check.
                                        View swipeRefresh = view.findViewById(R.id.word_count_layout);
                                        if (swipeRefresh != null) {
                                            id = R.id.word_delete_layout;
                                            View webView = view.findViewById(R.id.word_delete_layout);
                                            if (webView != null) {
                                                // The root cast happens here, after all nine
                                                // lookups. A root that isn't a ConstraintLayout
                                                // throws ClassCastException only once every child
                                                // has been found.
                                                return new SwipeRefreshBinding((ConstraintLayout) view, endIcon, endIconFrame, inputField, inputLayout, inputContainer, endText, dropdownIcon, swipeRefresh, webView);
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
        // id holds the first id whose lookup returned null and becomes the readable resource name
        // in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
