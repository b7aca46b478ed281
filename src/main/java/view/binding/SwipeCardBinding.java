/*
 * Binds a card layout from a ConstraintLayout root: a CardView, three BaseSwipeRefreshLayout
 * containers, two TextViews and three plain Views. bind checks these nine IDs in a fixed order. It
 * either returns a binding or throws a NullPointerException carrying the resource name of the
 * first missing ID. Six references are kept: the two TextViews, the three refresh layouts and the
 * view field, which bind fills with the child found under R.id.adtTypeLine.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.BaseSwipeRefreshLayout;

public final class SwipeCardBinding {
    public SwipeCardBinding(ConstraintLayout rootView, TextView accountText, CardView cardView,
            BaseSwipeRefreshLayout qrCode, BaseSwipeRefreshLayout fragContent,
            BaseSwipeRefreshLayout fragScan, TextView overTab, View view, View view2,
            View view3) {
        this.accountText = accountText;
        this.qrCode = qrCode;
        this.fragContent = fragContent;
        this.fragScan = fragScan;
        this.overTab = overTab;
        this.view = view;
    }

    @NonNull
    public static SwipeCardBinding bind(@NonNull View view) {
        // id is set before each lookup so it names the view whose search returned null; with
        // accountText and cardView present but qrCode absent, the message names qrCode.
        int id;
        missingId: {
            id = R.id.adtTypeText;
            // The account label is looked up under R.id.adtTypeText, and overTab below under
            // R.id.select, so those IDs are the ones that appear in error messages.
            TextView accountText = view.findViewById(R.id.adtTypeText);
            if (accountText != null) {
                id = R.id.cardView;
                CardView cardView = view.findViewById(R.id.cardView);
                if (cardView != null) {
                    id = R.id.qrCode;
                    BaseSwipeRefreshLayout qrCode = view.findViewById(R.id.qrCode);
                    if (qrCode != null) {
                        id = R.id.fragContent;
                        BaseSwipeRefreshLayout fragContent = view.findViewById(R.id.fragContent);
                        if (fragContent != null) {
                            id = R.id.fragScan;
                            BaseSwipeRefreshLayout fragScan = view.findViewById(R.id.fragScan);
                            if (fragScan != null) {
                                id = R.id.select;
                                TextView overTab = view.findViewById(R.id.select);
                                if (overTab != null) {
                                    id = R.id.adtTypeLine;
                                    View view2 = view.findViewById(R.id.adtTypeLine);
                                    if (view2 != null) {
                                        id = R.id.line;
                                        View view3 = view.findViewById(R.id.line);
                                        if (view3 != null) {
                                            id = R.id.view;
                                            View view_ = view.findViewById(R.id.view);
                                            if (view_ != null) {
                                                // Arguments bind by position: local view2
                                                // (R.id.adtTypeLine) fills the constructor's view
                                                // parameter, view3 (R.id.line) fills view2 and view_
                                                // (R.id.view) fills view3.
                                                return new SwipeCardBinding((ConstraintLayout) view, accountText, cardView, qrCode, fragContent, fragScan, overTab, view2, view3, view_);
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
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final TextView accountText;

    @NonNull
    public final TextView overTab;

    @NonNull
    public final BaseSwipeRefreshLayout qrCode;

    @NonNull
    public final BaseSwipeRefreshLayout fragContent;

    @NonNull
    public final BaseSwipeRefreshLayout fragScan;

    /**
     * Holds the child found under R.id.adtTypeLine, not the root passed to bind.
     */
    @NonNull
    public final View view;

}
