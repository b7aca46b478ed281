/*
 * Turns an already inflated view tree into a set of typed references. The static bind looks up a
 * fixed sequence of view ids under the given root and casts each result to the widget class that
 * position expects. Only when every lookup has found a view does it hand them all to the
 * constructor, which copies a subset into public final fields. The first id with no matching view
 * ends the search and raises a NullPointerException whose message carries that view's resource
 * name, so bind either returns a complete binding or throws.
 */
package view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The class holds references only and never inflates or changes views, so the root passed to bind
 * must already contain every id the method looks up; a layout that drops one of them makes every
 * bind call throw.
 */
public final class ArticleDetailBinding {
    /**
     * Public fields are final and assigned once in the constructor, so a binding keeps pointing at
     * the views it was built from; after the layout is inflated again, a fresh bind call is needed
     * to reach the new views.
     */
    public final AppBarLayout appBar;

    public final ImageView secondImage;

    public final ImageView fourthImage;

    public final ImageView fifthImage;

    public final ImageView sixthImage;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final TextView subTitleText;

    public final TextView rightSubTitleText;

    public final TextView attentionText;

    public final TextView secondTitleText;

    public final TextView orderNameText;

    public final ViewPager viewPager;

    /**
     * Arguments are matched by position, not by name, and bind passes them in exactly this order.
     * Many parameters share a type (several ImageView and TextView slots), so swapping two of them
     * still compiles and silently binds the wrong views. The constructor runs no null or type
     * checks, so non-null fields are guaranteed only for instances produced by bind.
     */
    public ArticleDetailBinding(CoordinatorLayout rootView, AppBarLayout appBar, ConstraintLayout titleTipLayout,
            CoordinatorLayout userLayout, CoordinatorLayout mainLayout, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
            ImageView sixthImage, RecyclerView contentList, RelativeLayout topView, TabLayout tabLayout,
            TextView titleText, TextView subTitleText, TextView rightSubTitleText, TextView attentionText,
            TextView rightText, TextView secondTitleText, TextView remarkText, TextView orderNameText,
            TextView bottomText, ViewPager viewPager, View bottomSpaceView) {

        this.appBar = appBar;
        this.secondImage = secondImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.rightSubTitleText = rightSubTitleText;
        this.attentionText = attentionText;
        this.secondTitleText = secondTitleText;
        this.orderNameText = orderNameText;
        this.viewPager = viewPager;
    }

    /**
     * rootView must be non-null, since the first findViewById call would otherwise throw
     * NullPointerException before any id is checked. It must also be a CoordinatorLayout, because
     * it is cast to one and passed as the root. Each lookup sits inside the success branch of the
     * one before, so views are checked strictly in this order and the first absent id alone
     * decides the error.
     */
    public static ArticleDetailBinding bind(View rootView) {

        // id is reassigned before every lookup and never after a failure, so at the end of the
        // method it still holds the id of the view that was not found; declaring it outside the
        // nested blocks is what lets the error code below read it.
        int id;
        id = 2131296350;
        // findViewById searches rootView and all its descendants and returns null when none
        // carries the id; a view that exists but is of another class never reaches the null test,
        // because the cast throws ClassCastException first.
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
        if (appBar != null) {
            id = 2131296459;
            ConstraintLayout titleTipLayout = (ConstraintLayout) rootView.findViewById(id);
            if (titleTipLayout != null) {
                id = 2131296469;
                CoordinatorLayout userLayout = (CoordinatorLayout) rootView.findViewById(id);
                if (userLayout != null) {
                    // the root view itself
                    CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;
                    // The root cast just above needs no lookup and leaves id unchanged. If the
                    // root is not a CoordinatorLayout, it throws ClassCastException at that point,
                    // after appBar, titleTipLayout and userLayout have already been found, rather
                    // than producing the missing-view message.
                    id = 2131296628;
                    ImageView firstImage = (ImageView) rootView.findViewById(id);
                    if (firstImage != null) {
                        id = 2131296631;
                        ImageView secondImage = (ImageView) rootView.findViewById(id);
                        // Worked case: when firstImage is present but no view has id 2131296631,
                        // secondImage is null and this block is skipped. Every enclosing block
                        // then ends without returning, and the exception names the resource for
                        // 2131296631.
                        if (secondImage != null) {
                            id = 2131296632;
                            ImageView thirdImage = (ImageView) rootView.findViewById(id);
                            if (thirdImage != null) {
                                id = 2131296653;
                                ImageView fourthImage = (ImageView) rootView.findViewById(id);
                                if (fourthImage != null) {
                                    id = 2131296662;
                                    ImageView fifthImage = (ImageView) rootView.findViewById(id);
                                    if (fifthImage != null) {
                                        id = 2131296678;
                                        ImageView sixthImage = (ImageView) rootView.findViewById(id);
                                        if (sixthImage != null) {
                                            id = 2131296865;
                                            // The RecyclerView, TabLayout and ViewPager casts
                                            // below follow the same rule as the image casts: the
                                            // found view must be that class or a subclass of it.
                                            RecyclerView contentList = (RecyclerView) rootView.findViewById(id);
                                            if (contentList != null) {
                                                id = 2131296894;
                                                RelativeLayout topView = (RelativeLayout) rootView.findViewById(id);
                                                if (topView != null) {
                                                    id = 2131296995;
                                                    TabLayout tabLayout = (TabLayout) rootView
                                                            .findViewById(id);
                                                    if (tabLayout != null) {
                                                        id = 2131297074;
                                                        TextView titleText = (TextView) rootView.findViewById(id);
                                                        if (titleText != null) {
                                                            id = 2131297079;
                                                            TextView subTitleText = (TextView) rootView.findViewById(id);
                                                            if (subTitleText != null) {
                                                                id = 2131297080;
                                                                TextView rightSubTitleText = (TextView) rootView.findViewById(id);
                                                                if (rightSubTitleText != null) {
                                                                    id = 2131297186;
                                                                    TextView attentionText = (TextView) rootView.findViewById(id);
                                                                    if (attentionText != null) {
                                                                        id = 2131297215;
                                                                        TextView rightText = (TextView) rootView.findViewById(id);
                                                                        if (rightText != null) {
                                                                            id = 2131297216;
                                                                            TextView secondTitleText = (TextView) rootView
                                                                                    .findViewById(id);
                                                                            if (secondTitleText != null) {
                                                                                id = 2131297236;
                                                                                TextView remarkText = (TextView) rootView
                                                                                        .findViewById(id);
                                                                                if (remarkText != null) {
                                                                                    id = 2131297249;
                                                                                    TextView orderNameText = (TextView) rootView
                                                                                            .findViewById(id);
                                                                                    if (orderNameText != null) {
                                                                                        id = 2131297251;
                                                                                        TextView bottomText = (TextView) rootView
                                                                                                .findViewById(id);
                                                                                        if (bottomText != null) {
                                                                                            id = 2131297292;
                                                                                            ViewPager viewPager = (ViewPager) rootView
                                                                                                    .findViewById(id);
                                                                                            if (viewPager != null) {
                                                                                                id = 2131297302;
                                                                                                // bottomSpaceView is kept as a plain View with no
                                                                                                // cast, so any widget type with this id passes; only
                                                                                                // its absence fails the bind.
                                                                                                View bottomSpaceView = rootView
                                                                                                        .findViewById(id);
                                                                                                if (bottomSpaceView != null) {
                                                                                                    // Reached only when every lookup returned a view.
                                                                                                    // mainLayout is passed twice, as the rootView
                                                                                                    // argument and as the mainLayout argument, so both
                                                                                                    // constructor parameters receive the same object.
                                                                                                    return new ArticleDetailBinding(mainLayout,
                                                                                                            appBar,
                                                                                                            titleTipLayout,
                                                                                                            userLayout,
                                                                                                            mainLayout,
                                                                                                            firstImage,
                                                                                                            secondImage,
                                                                                                            thirdImage,
                                                                                                            fourthImage,
                                                                                                            fifthImage,
                                                                                                            sixthImage,
                                                                                                            contentList,
                                                                                                            topView,
                                                                                                            tabLayout,
                                                                                                            titleText,
                                                                                                            subTitleText,
                                                                                                            rightSubTitleText,
                                                                                                            attentionText,
                                                                                                            rightText,
                                                                                                            secondTitleText,
                                                                                                            remarkText,
                                                                                                            orderNameText,
                                                                                                            bottomText,
                                                                                                            viewPager,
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
        // Control arrives here only after a failed lookup, because the single success path returns
        // above. getResources().getResourceName converts the numeric id into its
        // package:type/entry name and throws Resources.NotFoundException when no resource has that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed text followed by the resource name. A caller that wants to
        // recover from an incomplete layout has to catch NullPointerException, and must catch
        // ClassCastException separately for a view of the wrong type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
