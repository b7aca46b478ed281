/*
 * Looks up eight child views by resource ID inside an inflated layout and keeps typed references
 * to four of them: adtTypeText, fragDetailSwipe, select and adtTypeLine. The static bind method is
 * the entry point. It checks each required ID in turn and builds the binding only when every one
 * is found. Otherwise it throws with the resource name of the first absent ID. The constructor
 * only copies the references it keeps into final fields.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.BaseSwipeRefreshLayout;

public final class CardListBinding {
    public CardListBinding(ConstraintLayout rootView, TextView adtTypeText, CardView cardView,
            BaseSwipeRefreshLayout fragDetailSwipe, TextView select, View adtTypeLine,
            View line, View line01, View view) {
        this.adtTypeText = adtTypeText;
        this.fragDetailSwipe = fragDetailSwipe;
        this.select = select;
        this.adtTypeLine = adtTypeLine;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View view) {
        // id always holds the ID currently being looked up, so when a check fails and control
        // falls out of the labeled block it names the missing view; e.g. if cardView is absent, id
        // is R.id.cardView when the throw below runs.
        int id;
        missingId: {
            id = R.id.adtTypeText;
            TextView adtTypeText = view.findViewById(R.id.adtTypeText);
            if (adtTypeText != null) {
                id = R.id.cardView;
                CardView cardView = view.findViewById(R.id.cardView);
                if (cardView != null) {
                    id = R.id.fragDetailSwipe;
                    BaseSwipeRefreshLayout fragDetailSwipe = view.findViewById(R.id.fragDetailSwipe);
                    if (fragDetailSwipe != null) {
                        id = R.id.select;
                        TextView select = view.findViewById(R.id.select);
                        if (select != null) {
                            id = R.id.adtTypeLine;
                            View adtTypeLine = view.findViewById(R.id.adtTypeLine);
                            if (adtTypeLine != null) {
                                id = R.id.line;
                                View line = view.findViewById(R.id.line);
                                if (line != null) {
                                    id = R.id.line01;
                                    View line01 = view.findViewById(R.id.line01);
                                    if (line01 != null) {
                                        id = R.id.view;
                                        View view_ = view.findViewById(R.id.view);
                                        if (view_ != null) {
                                            // The root cast is reached only after every lookup has
                                            // succeeded, so a root that is not a ConstraintLayout
                                            // fails here with a ClassCastException instead of the
                                            // missing-view error.
                                            return new CardListBinding((ConstraintLayout) view, adtTypeText, cardView, fragDetailSwipe, select, adtTypeLine, line, line01, view_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, so the message ends with
        // something like ":id/cardView" after the package.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final TextView adtTypeText;

    @NonNull
    public final BaseSwipeRefreshLayout fragDetailSwipe;

    @NonNull
    public final TextView select;

    @NonNull
    public final View adtTypeLine;

}
