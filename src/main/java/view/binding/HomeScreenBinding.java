/*
 * Collects a larger view tree into typed references. bind looks up a fixed sequence of view ids
 * under the root and casts each to the widget class its position expects. Only when all are found
 * does it pass them with the root to the constructor, which keeps the text views, lists, cover
 * image, app bar and refresh layout as public final fields. Lookups are nested, so they run
 * strictly in order and the first one returning null ends the walk. The method then reports that
 * id's resource name in a NullPointerException, so bind returns a complete binding or throws.
 */
package view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.syvara.core.weight.BaseRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * The class only holds references: it never inflates, changes or listens to views, so any setup on
 * them is up to the code that reads the fields after bind.
 */
public final class HomeScreenBinding {
    /**
     * Each public field is final and set once in the constructor; a new inflation of the layout
     * needs a new bind call to get matching references.
     */
    public final AppBarLayout appBar;

    public final TextView contentText;

    public final ImageView coverImage;

    public final BaseRecyclerView firstList;

    public final TextView labelText;

    public final BaseRecyclerView secondList;

    public final SmartRefreshLayout mainSmartRefresh;

    public final TextView dateText;

    public final TextView timeText;

    public final TextView locationText;

    public final TextView ownerText;

    public final TextView emailText;

    public final TextView titleText;

    public final TextView rightText;

    public final TextView stateText;

    /**
     * The constructor takes the root plus one argument per looked-up view and matches them by
     * position only, so the local names in bind need not match these parameter names (topSpaceView
     * arrives as itemTopSpaceView). With many TextView parameters in a row, passing two of them in
     * swapped order still compiles and silently binds each field to the other's view. No checks
     * run here, so only bind guarantees non-null arguments.
     */
    public HomeScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar, ConstraintLayout content,
            CoordinatorLayout listLayout, FlowLayout listContainer, CoordinatorLayout mainLayout, ImageView coverImage,
            BaseRecyclerView firstList, BaseRecyclerView secondList, SmartRefreshLayout mainSmartRefresh,
            TabLayout tabLayout, TextView dateText, TextView timeText, TextView locationText, TextView ownerText,
            TextView emailText, TextView titleText, TextView labelText, TextView contentText, TextView rightText,
            TextView stateText, View lineView, ConstraintLayout tipLayout, ViewPager viewPager,
            View itemTopSpaceView, View itemBottomSpaceView) {

        this.appBar = appBar;
        this.contentText = contentText;
        this.coverImage = coverImage;
        this.firstList = firstList;
        this.labelText = labelText;
        this.secondList = secondList;
        this.mainSmartRefresh = mainSmartRefresh;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.ownerText = ownerText;
        this.emailText = emailText;
        this.titleText = titleText;
        this.rightText = rightText;
        this.stateText = stateText;
    }

    /**
     * rootView must be non-null, otherwise the first findViewById throws NullPointerException. It
     * must also be a CoordinatorLayout, because it is cast to one part-way through and passed as
     * the binding's root. Every later lookup sits in the success branch of the previous one, so
     * adding a view means adding a nested block in the right place and a matching constructor
     * argument in the same position.
     */
    public static HomeScreenBinding bind(View rootView) {

        // id is updated just before each lookup and is not touched when one fails, so after
        // control falls out of the nested blocks it still names the missing view for the message
        // at the end.
        int id;
        id = 2131296350;
        // findViewById searches the root and its descendants and returns null when no view has the
        // id; an existing view of a different class fails at the cast with ClassCastException and
        // never reaches the null test.
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
        if (appBar != null) {
            id = 2131296459;
            ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
            if (content != null) {
                id = 2131296469;
                CoordinatorLayout listLayout = (CoordinatorLayout) rootView.findViewById(id);
                if (listLayout != null) {
                    id = 2131296563;
                    // FlowLayout and BaseRecyclerView come from outside the Android framework; the
                    // found views must be those classes or subclasses of them for the casts to
                    // pass.
                    FlowLayout listContainer = (FlowLayout) rootView.findViewById(id);
                    if (listContainer != null) {
                        // the root view itself
                        CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;
                        // The root cast above needs no lookup and does not change id. It throws
                        // ClassCastException at that point, after appBar, content, listLayout and
                        // listContainer were found, when the root is not a CoordinatorLayout.
                        id = 2131296631;
                        ImageView coverImage = (ImageView) rootView.findViewById(id);
                        if (coverImage != null) {
                            id = 2131296866;
                            BaseRecyclerView firstList = (BaseRecyclerView) rootView.findViewById(id);
                            if (firstList != null) {
                                id = 2131296874;
                                BaseRecyclerView secondList = (BaseRecyclerView) rootView
                                        .findViewById(id);
                                if (secondList != null) {
                                    // Worked case: if firstList and secondList are found but no
                                    // view carries id 2131296944, mainSmartRefresh is null. Every
                                    // enclosing block then exits without returning, and the
                                    // exception message names the resource for 2131296944.
                                    id = 2131296944;
                                    SmartRefreshLayout mainSmartRefresh = (SmartRefreshLayout) rootView
                                            .findViewById(id);
                                    if (mainSmartRefresh != null) {
                                        id = 2131296996;
                                        // The TabLayout is cast like the other widgets, so the
                                        // view with this id must be a TabLayout or a subclass of
                                        // it.
                                        TabLayout tabLayout = (TabLayout) rootView
                                                .findViewById(id);
                                        if (tabLayout != null) {
                                            id = 2131297062;
                                            // The run of TextView lookups from here to stateText
                                            // all use the same cast, so a view of the wrong type
                                            // among them is reported by ClassCastException, not by
                                            // the missing-view message.
                                            TextView dateText = (TextView) rootView.findViewById(id);
                                            if (dateText != null) {
                                                id = 2131297071;
                                                TextView timeText = (TextView) rootView
                                                        .findViewById(id);
                                                if (timeText != null) {
                                                    id = 2131297078;
                                                    TextView locationText = (TextView) rootView
                                                            .findViewById(id);
                                                    if (locationText != null) {
                                                        id = 2131297155;
                                                        TextView ownerText = (TextView) rootView
                                                                .findViewById(id);
                                                        if (ownerText != null) {
                                                            id = 2131297176;
                                                            TextView emailText = (TextView) rootView
                                                                    .findViewById(id);
                                                            if (emailText != null) {
                                                                id = 2131297206;
                                                                TextView titleText = (TextView) rootView
                                                                        .findViewById(id);
                                                                if (titleText != null) {
                                                                    id = 2131297210;
                                                                    TextView labelText = (TextView) rootView
                                                                            .findViewById(id);
                                                                    if (labelText != null) {
                                                                        id = 2131297211;
                                                                        TextView contentText = (TextView) rootView
                                                                                .findViewById(id);
                                                                        if (contentText != null) {
                                                                            id = 2131297235;
                                                                            TextView rightText = (TextView) rootView
                                                                                    .findViewById(id);
                                                                            if (rightText != null) {
                                                                                id = 2131297246;
                                                                                TextView stateText = (TextView) rootView
                                                                                        .findViewById(id);
                                                                                if (stateText != null) {
                                                                                    id = 2131297284;
                                                                                    // lineView, topSpaceView and bottomSpaceView are
                                                                                    // kept as plain View with no cast, so any widget
                                                                                    // type with these ids is accepted; only a missing
                                                                                    // view fails the bind.
                                                                                    View lineView = rootView
                                                                                            .findViewById(id);
                                                                                    if (lineView != null) {
                                                                                        id = 2131297292;
                                                                                        // tipLayout is cast to ConstraintLayout, so the view
                                                                                        // with this id must be one or a subclass of it.
                                                                                        ConstraintLayout tipLayout = (ConstraintLayout) rootView
                                                                                                .findViewById(id);
                                                                                        if (tipLayout != null) {
                                                                                            id = 2131297293;
                                                                                            ViewPager viewPager = (ViewPager) rootView
                                                                                                    .findViewById(id);
                                                                                            if (viewPager != null) {
                                                                                                id = 2131297301;
                                                                                                View topSpaceView = rootView
                                                                                                        .findViewById(id);
                                                                                                if (topSpaceView != null) {
                                                                                                    id = 2131297302;
                                                                                                    View bottomSpaceView = rootView
                                                                                                            .findViewById(id);
                                                                                                    if (bottomSpaceView != null) {
                                                                                                        // Reached only when every lookup returned a view.
                                                                                                        // mainLayout appears twice, as the root argument and
                                                                                                        // as the mainLayout argument, so both refer to the
                                                                                                        // same CoordinatorLayout object; the argument order
                                                                                                        // must follow the constructor's parameter list
                                                                                                        // exactly.
                                                                                                        return new HomeScreenBinding(mainLayout,
                                                                                                                appBar,
                                                                                                                content,
                                                                                                                listLayout,
                                                                                                                listContainer,
                                                                                                                mainLayout,
                                                                                                                coverImage,
                                                                                                                firstList,
                                                                                                                secondList,
                                                                                                                mainSmartRefresh,
                                                                                                                tabLayout,
                                                                                                                dateText,
                                                                                                                timeText,
                                                                                                                locationText,
                                                                                                                ownerText,
                                                                                                                emailText,
                                                                                                                titleText,
                                                                                                                labelText,
                                                                                                                contentText,
                                                                                                                rightText,
                                                                                                                stateText,
                                                                                                                lineView,
                                                                                                                tipLayout,
                                                                                                                viewPager,
                                                                                                                topSpaceView,
                                                                                                                bottomSpaceView);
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
        // Reachable only through a failed lookup, since the one success path returns above.
        // getResourceName turns the numeric id into its package:type/entry name and throws
        // Resources.NotFoundException when no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed text plus that name. A caller that wants to handle an
        // incomplete layout has to catch NullPointerException, and ClassCastException separately
        // for a wrong widget type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
