/*
 * Binds a CoordinatorLayout root much like CardListItemBinding, but with its own id list and no
 * card, checkbox or nested grid binding. bind looks up twenty-four required children in a fixed
 * order, each step running only if the previous lookup returned non-null. It then passes them all,
 * with the root, to the constructor, which keeps sixteen in public final fields. A missing id
 * stops the chain and is reported by name in a NullPointerException. A view of the wrong class
 * under a required id, or a root of the wrong type, raises ClassCastException instead.
 */
package view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvara.management.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * When constructed through bind, every field points at a view found under the root given to bind,
 * and none is null.
 */
public final class TabbedListBinding {
    public final AppBarLayout appBar;
    /**
     * Despite the name, this field holds the R.id.icon_car view; the icon_back lookup goes into a
     * constructor parameter that no field keeps.
     */
    public final ImageView iconBack;
    /**
     * iconShare, iconMore and iconClose hold icon_device, icon_driver and icon_location
     * respectively. icon_customer is required by bind but not kept.
     */
    public final ImageView iconShare;
    public final ImageView iconMore;
    public final ImageView iconClose;
    /**
     * Holds the view found under R.id.left_recycler.
     */
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    /**
     * timeText holds text_destination_order_no and priceText holds text_distance.
     */
    public final TextView timeText;
    public final TextView priceText;
    /**
     * countText holds text_empty, labelText holds text_error and noteText holds text_loading.
     * text_duration and text_retry are required but not kept.
     */
    public final TextView countText;
    public final TextView labelText;
    public final TextView noteText;
    public final ViewPager viewPager;

    /**
     * Arguments are matched purely by position. Runs of same-typed ImageView and TextView
     * parameters mean a reordering still compiles but silently changes what each field holds. bind
     * passes the root in both the rootView and headerContainer positions.
     */
    public TabbedListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                             @NonNull ConstraintLayout container, @NonNull CoordinatorLayout contentContainer,
                             @NonNull CoordinatorLayout headerContainer, @NonNull ImageView iconBack,
                             @NonNull ImageView iconCar, @NonNull ImageView iconBackground,
                             @NonNull ImageView iconWaiting, @NonNull ImageView iconNodata,
                             @NonNull ImageView iconFailed, @NonNull RecyclerView recyclerView,
                             @NonNull RelativeLayout relativeLayout, @NonNull TabLayout tabLayout,
                             @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText,
                             @NonNull TextView timeText, @NonNull TextView priceText, @NonNull TextView durationText,
                             @NonNull TextView countText, @NonNull TextView labelText, @NonNull TextView noteText,
                             @NonNull TextView retryText, @NonNull ViewPager viewPager, @NonNull View tabDivider) {
        this.appBar = appBar;
        // Takes iconCar, which bind filled from R.id.icon_car, rather than the iconBack parameter.
        this.iconBack = iconCar;
        this.iconShare = iconWaiting;
        this.iconMore = iconNodata;
        this.iconClose = iconFailed;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.countText = countText;
        this.labelText = labelText;
        this.noteText = noteText;
        this.viewPager = viewPager;
    }

    /**
     * Returns a fully populated binding or throws; never null. findViewById searches the root and
     * all descendants, returning the first match, so a duplicated id deeper in the tree may be
     * picked instead of the intended view.
     */
    @NonNull
    public static TabbedListBinding bind(@NonNull View view) {
        // Set just before each lookup, so it always names the step in progress. Example: with
        // app_bar and content_container present but detail_content absent, id is
        // R.id.detail_content when the throw is reached.
        int id;
        {
            id = R.id.app_bar;
            AppBarLayout appBar = view.findViewById(R.id.app_bar);
            if (appBar != null) {
                id = R.id.content_container;
                ConstraintLayout container = view.findViewById(R.id.content_container);
                if (container != null) {
                    id = R.id.detail_content;
                    CoordinatorLayout contentContainer = view.findViewById(R.id.detail_content);
                    if (contentContainer != null) {
                        // The root is cast after the first three lookups. A root that isn't a
                        // CoordinatorLayout throws ClassCastException here, and only if app_bar,
                        // content_container and detail_content exist.
                        CoordinatorLayout headerContainer = (CoordinatorLayout) view;
                        id = R.id.icon_back;
                        ImageView iconBack = view.findViewById(R.id.icon_back);
                        if (iconBack != null) {
                            id = R.id.icon_car;
                            ImageView iconCar = view.findViewById(R.id.icon_car);
                            if (iconCar != null) {
                                id = R.id.icon_customer;
                                // Variable names drift from the ids here. iconBackground is
                                // icon_customer, iconWaiting is icon_device, iconNodata is
                                // icon_driver and iconFailed is icon_location.
                                ImageView iconBackground = view.findViewById(R.id.icon_customer);
                                if (iconBackground != null) {
                                    id = R.id.icon_device;
                                    ImageView iconWaiting = view.findViewById(R.id.icon_device);
                                    if (iconWaiting != null) {
                                        id = R.id.icon_driver;
                                        ImageView iconNodata = view.findViewById(R.id.icon_driver);
                                        if (iconNodata != null) {
                                            id = R.id.icon_location;
                                            ImageView iconFailed = view.findViewById(R.id.icon_location);
                                            if (iconFailed != null) {
                                                id = R.id.left_recycler;
                                                RecyclerView recyclerView = view.findViewById(R.id.left_recycler);
                                                if (recyclerView != null) {
                                                    id = R.id.order_content;
                                                    RelativeLayout relativeLayout = view.findViewById(R.id.order_content);
                                                    if (relativeLayout != null) {
                                                        id = R.id.order_tab;
                                                        TabLayout tabLayout = view.findViewById(R.id.order_tab);
                                                        if (tabLayout != null) {
                                                            id = R.id.text_customer_name;
                                                            TextView titleText = view.findViewById(R.id.text_customer_name);
                                                            if (titleText != null) {
                                                                id = R.id.text_customer_phone;
                                                                TextView subtitleText = view.findViewById(R.id.text_customer_phone);
                                                                if (subtitleText != null) {
                                                                    id = R.id.text_delivery_time;
                                                                    TextView dateText = view.findViewById(R.id.text_delivery_time);
                                                                    if (dateText != null) {
                                                                        id = R.id.text_destination_order_no;
                                                                        TextView timeText = view.findViewById(R.id.text_destination_order_no);
                                                                        if (timeText != null) {
                                                                            id = R.id.text_distance;
                                                                            TextView priceText = view.findViewById(R.id.text_distance);
                                                                            if (priceText != null) {
                                                                                id = R.id.text_duration;
                                                                                TextView durationText = view.findViewById(R.id.text_duration);
                                                                                if (durationText != null) {
                                                                                    id = R.id.text_empty;
                                                                                    // text_empty and text_error feed countText and
                                                                                    // labelText; the same id names are bound to
                                                                                    // differently named fields in other bindings, so
                                                                                    // trace by id.
                                                                                    TextView countText = view.findViewById(R.id.text_empty);
                                                                                    if (countText != null) {
                                                                                        id = R.id.text_error;
                                                                                        TextView labelText = view.findViewById(R.id.text_error);
                                                                                        if (labelText != null) {
                                                                                            id = R.id.text_loading;
                                                                                            TextView noteText = view.findViewById(R.id.text_loading);
                                                                                            if (noteText != null) {
                                                                                                id = R.id.text_retry;
                                                                                                TextView retryText = view.findViewById(R.id.text_retry);
                                                                                                if (retryText != null) {
                                                                                                    id = R.id.view_pager;
                                                                                                    ViewPager viewPager = view.findViewById(R.id.view_pager);
                                                                                                    if (viewPager != null) {
                                                                                                        id = R.id.web_view;
                                                                                                        // web_view is declared as plain View, so any view
                                                                                                        // class there passes. It fills the tabDivider
                                                                                                        // position and isn't kept in a field.
                                                                                                        View tabDivider = view.findViewById(R.id.web_view);
                                                                                                        if (tabDivider != null) {
                                                                                                            // Argument order must match the constructor's
                                                                                                            // parameter list exactly. headerContainer is passed
                                                                                                            // twice because the root fills both the rootView and
                                                                                                            // headerContainer slots.
                                                                                                            return new TabbedListBinding(headerContainer, appBar, container, contentContainer, headerContainer, iconBack, iconCar, iconBackground, iconWaiting, iconNodata, iconFailed, recyclerView, relativeLayout, tabLayout, titleText, subtitleText, dateText, timeText, priceText, durationText, countText, labelText, noteText, retryText, viewPager, tabDivider);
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
        }
        // Reached only when some lookup returned null. getResourceName converts that int id into
        // its package:type/entry name, and throws Resources.NotFoundException if the id has no
        // resource entry.
        String missingId = view.getResources().getResourceName(id);
        // Unchecked, so callers of bind aren't forced to catch it. The message is "Missing
        // required view with ID: " followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
