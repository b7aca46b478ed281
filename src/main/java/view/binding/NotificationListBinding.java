/*
 * Binds a view tree built around an ExpandableListView and a SwipeRefreshLayout. bind looks up
 * each required id in a fixed order, casts where a specific widget class is needed, and passes
 * everything to the constructor, which keeps six of the views as public final fields. The first
 * missing id ends with a NullPointerException naming its resource.
 */
package view.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NotificationListBinding {
    public final TextView emptyText;

    public final ExpandableListView expandableLayout;

    public final View forgetView;

    public final SwipeRefreshLayout mainRefresh;

    public final TextView noticeText;

    public final View separator;

    public NotificationListBinding(ConstraintLayout rootView, TextView emptyText,
            CardView cardView, ExpandableListView expandableLayout, View forgetView,
            SwipeRefreshLayout mainRefresh, TextView noticeText, View separator, View titleView,
            View bottomView,
            View containerView) {

        this.emptyText = emptyText;
        this.expandableLayout = expandableLayout;
        this.forgetView = forgetView;
        this.mainRefresh = mainRefresh;
        this.noticeText = noticeText;
        this.separator = separator;
    }

    /**
     * rootView must be non-null and, for the return to succeed, a ConstraintLayout; that cast runs
     * only after all lookups have found views, so a wrong root type surfaces as ClassCastException
     * at the very end.
     */
    public static NotificationListBinding bind(View rootView) {

        int id;
        id = 2131296397;
        TextView emptyText = (TextView) rootView.findViewById(id);
        if (emptyText != null) {
            id = 2131296412;
            CardView cardView = (CardView) rootView.findViewById(id);
            if (cardView != null) {
                id = 2131296537;
                // The ExpandableListView and SwipeRefreshLayout casts require the found views to
                // be those classes or subclasses; a different widget throws ClassCastException
                // before the null test.
                ExpandableListView expandableLayout = (ExpandableListView) rootView.findViewById(id);
                if (expandableLayout != null) {
                    id = 2131296642;
                    // forgetView, separator, titleView, bottomView and containerView take no cast,
                    // so any widget type with those ids passes; only absence fails.
                    View forgetView = rootView.findViewById(id);
                    if (forgetView != null) {
                        id = 2131296988;
                        SwipeRefreshLayout mainRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
                        if (mainRefresh != null) {
                            id = 2131297089;
                            TextView noticeText = (TextView) rootView.findViewById(id);
                            if (noticeText != null) {
                                id = 2131297278;
                                View separator = rootView.findViewById(id);
                                if (separator != null) {
                                    id = 2131297279;
                                    View titleView = rootView.findViewById(id);
                                    if (titleView != null) {
                                        id = 2131297281;
                                        View bottomView = rootView.findViewById(id);
                                        if (bottomView != null) {
                                            id = 2131297289;
                                            View containerView = rootView.findViewById(id);
                                            if (containerView != null) {
                                                // Reached only when every lookup succeeded. The
                                                // arguments follow the constructor's parameter
                                                // order, and since several are plain View, swapping
                                                // two of them would compile and bind the wrong
                                                // views.
                                                return new NotificationListBinding((ConstraintLayout) rootView,
                                                        emptyText,
                                                        cardView,
                                                        expandableLayout,
                                                        forgetView,
                                                        mainRefresh,
                                                        noticeText,
                                                        separator,
                                                        titleView,
                                                        bottomView,
                                                        containerView);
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
        // id still holds the last id tried. Example: if separator is found but 2131297279 is not,
        // id stays 2131297279 and its resource name ends the message; getResourceName throws
        // Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
