/*
 * Looks up a fixed set of child views inside an inflated layout and gathers a selection of them
 * into an immutable holder. The static bind method is the entry point. It searches the given root
 * for each required id in a fixed sequence and hands the image_grid_container subtree to
 * RoundedImageGridBinding.bind. Only when every lookup succeeds does it call the constructor,
 * which copies fourteen of its arguments into public final fields. Callers then read views
 * straight from those fields. An absent child stops the search at that id, and the failure
 * surfaces as a NullPointerException naming it.
 */
package view.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvara.management.R;
import com.syvara.management.weight.DrawableCenterTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/**
 * When built through bind, every field refers to a view that was found under the root passed to
 * bind. The fields are final, so a binding can't be re-pointed at other views; binding a different
 * root needs a new bind call.
 */
public final class CardListItemBinding {
    public final AppBarLayout appBar;
    /**
     * Holds the view found under R.id.card_pick_up, which bind requires to be a MaterialCardView;
     * a view of another class under that id makes the generic findViewById assignment throw
     * ClassCastException.
     */
    public final MaterialCardView cardView;
    public final CheckBox checkBox;
    /**
     * Filled from the R.id.icon_location lookup, which arrives through the iconEmpty parameter.
     * None of the other icon_* ids feed it.
     */
    public final ImageView imageView;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    /**
     * Comes from R.id.text_day and is typed as the custom DrawableCenterTextView, so that id must
     * resolve to that class for bind to succeed.
     */
    public final DrawableCenterTextView badgeText;
    /**
     * Field names don't follow the ids: timeText holds text_destination_order_no, priceText holds
     * text_distance and countText holds text_hint. Go by the ids when deciding which view to
     * update.
     */
    public final TextView timeText;
    public final TextView priceText;
    public final TextView countText;
    /**
     * Holds the R.id.text_amount view, taken from the textAmount parameter.
     */
    public final TextView amountText;
    public final ViewPager viewPager;

    /**
     * Receives one argument per view that bind locates, plus the root. Assignment is purely
     * positional, so bind's argument list must stay in exactly this order. Many neighbouring
     * parameters share the TextView or ImageView type, so a swapped pair still compiles but puts
     * the wrong view into a field. Only the parameters assigned below end up reachable through the
     * binding.
     */
    public CardListItemBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                               @NonNull MaterialCardView cardView, @NonNull CheckBox checkBox,
                               @NonNull ConstraintLayout container, @NonNull CoordinatorLayout contentContainer,
                               @NonNull CoordinatorLayout headerContainer, @NonNull ImageView iconBack,
                               @NonNull ImageView iconCar, @NonNull RoundedImageGridBinding gridContainer,
                               @NonNull ImageView iconCustomer, @NonNull ImageView iconDevice,
                               @NonNull ImageView iconEmpty, @NonNull RecyclerView recyclerView,
                               @NonNull RelativeLayout relativeLayout, @NonNull TabLayout tabLayout,
                               @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText,
                               @NonNull DrawableCenterTextView textDay, @NonNull TextView timeText,
                               @NonNull TextView priceText, @NonNull TextView textLabel,
                               @NonNull TextView countText, @NonNull TextView textNote, @NonNull TextView textQuantity,
                               @NonNull TextView textAmount, @NonNull ViewPager viewPager, @NonNull View tabDivider,
                               @NonNull View webView) {
        this.appBar = appBar;
        this.cardView = cardView;
        this.checkBox = checkBox;
        // iconEmpty is the icon_location view. Changing which parameter feeds this line changes
        // what callers see as imageView without any compile error.
        this.imageView = iconEmpty;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.badgeText = textDay;
        this.timeText = timeText;
        this.priceText = priceText;
        this.countText = countText;
        // textAmount is the last TextView parameter. The textLabel, textNote and textQuantity
        // parameters sit just before it in the list, so argument order matters most here.
        this.amountText = textAmount;
        this.viewPager = viewPager;
    }

    /**
     * Each nested if continues only when the previous findViewById returned non-null, so lookups
     * run strictly in this order and stop at the first absent id. findViewById searches the root
     * and all its descendants, returning the first match. A second view with the same id elsewhere
     * in the tree could therefore be picked instead of the intended one. The method either returns
     * a fully populated binding or throws; it never returns null.
     */
    @NonNull
    public static CardListItemBinding bind(@NonNull View view) {
        // Set to each id just before that id is searched, so when the chain breaks it still holds
        // the id that failed. Example: if app_bar, card_pick_up and check_month_ticket are found
        // but content_container is not, control reaches the throw with id equal to
        // R.id.content_container.
        int id;
        {
            id = R.id.app_bar;
            // findViewById is generic. A view that exists under this id but isn't an AppBarLayout
            // throws ClassCastException here, not the missing-view error at the end.
            AppBarLayout appBar = view.findViewById(R.id.app_bar);
            if (appBar != null) {
                id = R.id.card_pick_up;
                MaterialCardView cardView = view.findViewById(R.id.card_pick_up);
                if (cardView != null) {
                    id = R.id.check_month_ticket;
                    CheckBox checkBox = view.findViewById(R.id.check_month_ticket);
                    if (checkBox != null) {
                        id = R.id.content_container;
                        ConstraintLayout container = view.findViewById(R.id.content_container);
                        if (container != null) {
                            id = R.id.detail_content;
                            CoordinatorLayout contentContainer = view.findViewById(R.id.detail_content);
                            if (contentContainer != null) {
                                // The root is cast only after the first five lookups succeed. A
                                // root that isn't a CoordinatorLayout therefore throws
                                // ClassCastException at this point, and only when those five
                                // children are present. The same reference later fills both the
                                // rootView and headerContainer slots.
                                CoordinatorLayout headerContainer = (CoordinatorLayout) view;
                                id = R.id.icon_back;
                                ImageView iconBack = view.findViewById(R.id.icon_back);
                                if (iconBack != null) {
                                    id = R.id.icon_customer;
                                    // From here on the variable names drift from the ids. iconCar
                                    // holds icon_customer, iconCustomer holds icon_device,
                                    // iconDevice holds icon_driver and iconEmpty holds
                                    // icon_location. The ids, not the names, decide what each
                                    // field exposes.
                                    ImageView iconCar = view.findViewById(R.id.icon_customer);
                                    if (iconCar != null) {
                                        id = R.id.image_grid_container;
                                        // Checked only for presence here; its own children are
                                        // validated by the nested bind on the next line.
                                        View gridContainer = view.findViewById(R.id.image_grid_container);
                                        if (gridContainer != null) {
                                            // The nested bind throws its own NullPointerException
                                            // naming the inner id when a grid child is absent.
                                            // Such a failure reports that inner id, not
                                            // image_grid_container. It also requires this
                                            // subtree's root to be a ConstraintLayout.
                                            RoundedImageGridBinding gridContainerBinding = RoundedImageGridBinding.bind(gridContainer);
                                            id = R.id.icon_device;
                                            ImageView iconCustomer = view.findViewById(R.id.icon_device);
                                            if (iconCustomer != null) {
                                                id = R.id.icon_driver;
                                                ImageView iconDevice = view.findViewById(R.id.icon_driver);
                                                if (iconDevice != null) {
                                                    id = R.id.icon_location;
                                                    ImageView iconEmpty = view.findViewById(R.id.icon_location);
                                                    if (iconEmpty != null) {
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
                                                                                id = R.id.text_day;
                                                                                DrawableCenterTextView textDay = view.findViewById(R.id.text_day);
                                                                                if (textDay != null) {
                                                                                    id = R.id.text_destination_order_no;
                                                                                    TextView timeText = view.findViewById(R.id.text_destination_order_no);
                                                                                    if (timeText != null) {
                                                                                        id = R.id.text_distance;
                                                                                        TextView priceText = view.findViewById(R.id.text_distance);
                                                                                        if (priceText != null) {
                                                                                            id = R.id.text_duration;
                                                                                            TextView textLabel = view.findViewById(R.id.text_duration);
                                                                                            if (textLabel != null) {
                                                                                                id = R.id.text_hint;
                                                                                                TextView countText = view.findViewById(R.id.text_hint);
                                                                                                if (countText != null) {
                                                                                                    id = R.id.text_loading;
                                                                                                    // text_loading and text_retry land in textNote and
                                                                                                    // textQuantity. Like textLabel, these must be
                                                                                                    // present for bind to return, but no field keeps
                                                                                                    // them.
                                                                                                    TextView textNote = view.findViewById(R.id.text_loading);
                                                                                                    if (textNote != null) {
                                                                                                        id = R.id.text_retry;
                                                                                                        TextView textQuantity = view.findViewById(R.id.text_retry);
                                                                                                        if (textQuantity != null) {
                                                                                                            id = R.id.text_amount;
                                                                                                            TextView textAmount = view.findViewById(R.id.text_amount);
                                                                                                            if (textAmount != null) {
                                                                                                                id = R.id.view_pager;
                                                                                                                ViewPager viewPager = view.findViewById(R.id.view_pager);
                                                                                                                if (viewPager != null) {
                                                                                                                    id = R.id.view_separator_right;
                                                                                                                    // view_separator_right and web_view are declared as
                                                                                                                    // plain View, so any view class under those ids
                                                                                                                    // satisfies the check.
                                                                                                                    View tabDivider = view.findViewById(R.id.view_separator_right);
                                                                                                                    if (tabDivider != null) {
                                                                                                                        id = R.id.web_view;
                                                                                                                        View webView = view.findViewById(R.id.web_view);
                                                                                                                        if (webView != null) {
                                                                                                                            // Arguments mirror the constructor's parameter
                                                                                                                            // order. The root appears twice because it fills
                                                                                                                            // both the rootView and headerContainer positions.
                                                                                                                            return new CardListItemBinding(headerContainer, appBar, cardView, checkBox, container, contentContainer, headerContainer, iconBack, iconCar, gridContainerBinding, iconCustomer, iconDevice, iconEmpty, recyclerView, relativeLayout, tabLayout, titleText, subtitleText, dateText, textDay, timeText, priceText, textLabel, countText, textNote, textQuantity, textAmount, viewPager, tabDivider, webView);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into its
        // package:type/entry name for the message. If the id has no resource entry, it throws
        // Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        // The message reads "Missing required view with ID: " followed by that resource name.
        // NullPointerException is unchecked, so callers of bind aren't forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
