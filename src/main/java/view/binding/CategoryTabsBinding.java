/*
 * Binds a view tree holding frame layouts, a fragment container, a TabLayout and a ViewPager. bind
 * looks up each required id under the root in a fixed order, casts it and passes the full set to
 * the constructor, which keeps the two frame layouts, the TabLayout and the ViewPager as fields.
 * The first missing id aborts with a NullPointerException naming its resource.
 */
package view.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class CategoryTabsBinding {
    public final FrameLayout mainLayout;

    public final FrameLayout secondLayout;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public CategoryTabsBinding(LinearLayout rootView, FrameLayout mainLayout, FrameLayout secondLayout,
            ImageView secondImage, FragmentContainerView fragmentContainer, TabLayout tabLayout,
            TextView subTitleText, TextView titleText, ViewPager viewPager) {

        this.mainLayout = mainLayout;
        this.secondLayout = secondLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * The root is cast to LinearLayout only in the return statement, after every lookup has
     * succeeded, so a root of another type fails with ClassCastException only once all the child
     * views are known to exist.
     */
    public static CategoryTabsBinding bind(View rootView) {

        int id;
        id = 2131296553;
        FrameLayout mainLayout = (FrameLayout) rootView.findViewById(id);
        if (mainLayout != null) {
            id = 2131296556;
            FrameLayout secondLayout = (FrameLayout) rootView.findViewById(id);
            if (secondLayout != null) {
                id = 2131296675;
                ImageView secondImage = (ImageView) rootView.findViewById(id);
                if (secondImage != null) {
                    id = 2131296696;
                    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
                    if (fragmentContainer != null) {
                        // A view found under this id must be a TabLayout or a subclass; a
                        // different widget type throws ClassCastException here instead of the
                        // missing-view error.
                        id = 2131296995;
                        TabLayout tabLayout = (TabLayout) rootView
                                .findViewById(id);
                        if (tabLayout != null) {
                            id = 2131297087;
                            TextView subTitleText = (TextView) rootView.findViewById(id);
                            if (subTitleText != null) {
                                id = 2131297152;
                                TextView titleText = (TextView) rootView.findViewById(id);
                                if (titleText != null) {
                                    id = 2131297303;
                                    ViewPager viewPager = (ViewPager) rootView
                                            .findViewById(id);
                                    if (viewPager != null) {
                                        // Arguments go in the constructor's positional order;
                                        // subTitleText comes before titleText here to match the
                                        // parameter list, and a swap would still compile.
                                        return new CategoryTabsBinding((LinearLayout) rootView,
                                                mainLayout,
                                                secondLayout,
                                                secondImage,
                                                fragmentContainer,
                                                tabLayout,
                                                subTitleText,
                                                titleText,
                                                viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so the name reported is that of the first view not
        // found; getResourceName throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
