/*
 * Binds a scrolling main-tab screen whose root is a CoordinatorLayout. The screen has an app bar,
 * two BaseRecyclerView lists, a SmartRefreshLayout, a TabLayout, a ViewPager, a FlowLayout and a
 * column of TextViews. bind walks twenty-four child IDs in one fixed order and casts the root once
 * the first four are found. It returns a binding holding fifteen of the views, or throws a
 * NullPointerException naming the resource of the first absent ID. Callers read the views through
 * public final fields after bind returns.
 */
package view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.syvara.core.weight.BaseRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;

public final class MainTabBinding {
    /**
     * bind passes the same root object as both rootView and rootView2; the constructor assigns the
     * fifteen fields below from the other arguments.
     */
    public MainTabBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ConstraintLayout clMainFragAct, CoordinatorLayout contentScrollingContainer,
            FlowLayout flTags, CoordinatorLayout rootView2, ImageView mainActImage,
            BaseRecyclerView mainFragDrawer, BaseRecyclerView mainFragList,
            SmartRefreshLayout mainFragRefresh, TabLayout mainFragTab, TextView mainFragTvActBir,
            TextView mainFragTvActTime, TextView mainFragTvActVal, TextView mainFragTvDcEmail,
            TextView mainFragTvDcNum, TextView mainFragTvDcWeb, TextView mainFragTvNum,
            TextView mainFragTvPlace, TextView mainFragTvTitle, TextView mainFragTvVer,
            View mainFragSpace, ConstraintLayout mainFragSubList,
            ViewPager mainFragViewPager, View textView2_, View textView25) {
        this.appBarLayout = appBarLayout;
        this.mainActImage = mainActImage;
        this.mainFragDrawer = mainFragDrawer;
        this.mainFragList = mainFragList;
        this.mainFragRefresh = mainFragRefresh;
        this.mainFragTvActBir = mainFragTvActBir;
        this.mainFragTvActTime = mainFragTvActTime;
        this.mainFragTvActVal = mainFragTvActVal;
        this.mainFragTvDcEmail = mainFragTvDcEmail;
        this.mainFragTvDcNum = mainFragTvDcNum;
        this.mainFragTvDcWeb = mainFragTvDcWeb;
        this.mainFragTvNum = mainFragTvNum;
        this.mainFragTvPlace = mainFragTvPlace;
        this.mainFragTvTitle = mainFragTvTitle;
        this.mainFragTvVer = mainFragTvVer;
    }

    @NonNull
    public static MainTabBinding bind(@NonNull View view) {
        // id always names the lookup under way, and each assignment precedes its findViewById, so
        // falling out of the block leaves the ID of the first view that came back null; e.g. with
        // the first four found but mainActImage absent, id is R.id.mainActImage and the message
        // names it.
        int id;
        missingId: {
            // The first four lookups run before the root cast, so even for a root of the wrong
            // class a missing appBarLayout, clMainFragAct, contentScrollingContainer or flTags is
            // still reported as a missing view.
            id = R.id.appBarLayout;
            // findViewById's generic result is cast at each assignment, so a view of another class
            // under any of these IDs throws ClassCastException at that line instead of reaching
            // the missing-view path.
            AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
            if (appBarLayout != null) {
                id = R.id.clMainFragAct;
                ConstraintLayout clMainFragAct = view.findViewById(R.id.clMainFragAct);
                if (clMainFragAct != null) {
                    id = R.id.contentScrollingContainer;
                    CoordinatorLayout contentScrollingContainer = view.findViewById(R.id.contentScrollingContainer);
                    if (contentScrollingContainer != null) {
                        id = R.id.flTags;
                        FlowLayout flTags = view.findViewById(R.id.flTags);
                        if (flTags != null) {
                            // Here the root is cast inside the chain, after flTags is found; a
                            // root that is not a CoordinatorLayout throws ClassCastException at
                            // this point, before the remaining twenty lookups run.
                            CoordinatorLayout rootView2 = (CoordinatorLayout) view;
                            id = R.id.mainActImage;
                            ImageView mainActImage = view.findViewById(R.id.mainActImage);
                            if (mainActImage != null) {
                                id = R.id.mainFragDrawer;
                                BaseRecyclerView mainFragDrawer = view.findViewById(R.id.mainFragDrawer);
                                if (mainFragDrawer != null) {
                                    id = R.id.mainFragList;
                                    BaseRecyclerView mainFragList = view.findViewById(R.id.mainFragList);
                                    if (mainFragList != null) {
                                        // The refresh layout is resolved through
                                        // R.id.fragDetailSwipe, so that is the name reported when
                                        // it is missing.
                                        id = R.id.fragDetailSwipe;
                                        SmartRefreshLayout mainFragRefresh = view.findViewById(R.id.fragDetailSwipe);
                                        if (mainFragRefresh != null) {
                                            id = R.id.mainFragTab;
                                            TabLayout mainFragTab = view.findViewById(R.id.mainFragTab);
                                            if (mainFragTab != null) {
                                                id = R.id.mainFragTvActBir;
                                                TextView mainFragTvActBir = view.findViewById(R.id.mainFragTvActBir);
                                                if (mainFragTvActBir != null) {
                                                    id = R.id.mainFragTvActTime;
                                                    TextView mainFragTvActTime = view.findViewById(R.id.mainFragTvActTime);
                                                    if (mainFragTvActTime != null) {
                                                        id = R.id.mainFragTvActVal;
                                                        TextView mainFragTvActVal = view.findViewById(R.id.mainFragTvActVal);
                                                        if (mainFragTvActVal != null) {
                                                            id = R.id.mainFragTvDcEmail;
                                                            TextView mainFragTvDcEmail = view.findViewById(R.id.mainFragTvDcEmail);
                                                            if (mainFragTvDcEmail != null) {
                                                                id = R.id.mainFragTvDcNum;
                                                                TextView mainFragTvDcNum = view.findViewById(R.id.mainFragTvDcNum);
                                                                if (mainFragTvDcNum != null) {
                                                                    id = R.id.mainFragTvDcWeb;
                                                                    TextView mainFragTvDcWeb = view.findViewById(R.id.mainFragTvDcWeb);
                                                                    if (mainFragTvDcWeb != null) {
                                                                        id = R.id.mainFragTvNum;
                                                                        TextView mainFragTvNum = view.findViewById(R.id.mainFragTvNum);
                                                                        if (mainFragTvNum != null) {
                                                                            id = R.id.mainFragTvPlace;
                                                                            TextView mainFragTvPlace = view.findViewById(R.id.mainFragTvPlace);
                                                                            if (mainFragTvPlace != null) {
                                                                                id = R.id.mainFragTvTitle;
                                                                                TextView mainFragTvTitle = view.findViewById(R.id.mainFragTvTitle);
                                                                                if (mainFragTvTitle != null) {
                                                                                    id = R.id.mainFragTvVer;
                                                                                    TextView mainFragTvVer = view.findViewById(R.id.mainFragTvVer);
                                                                                    if (mainFragTvVer != null) {
                                                                                        id = R.id.mainFragSpace;
                                                                                        View mainFragSpace = view.findViewById(R.id.mainFragSpace);
                                                                                        if (mainFragSpace != null) {
                                                                                            id = R.id.mainFragSubList;
                                                                                            ConstraintLayout mainFragSubList = view.findViewById(R.id.mainFragSubList);
                                                                                            if (mainFragSubList != null) {
                                                                                                id = R.id.mainFragViewPager;
                                                                                                ViewPager mainFragViewPager = view.findViewById(R.id.mainFragViewPager);
                                                                                                if (mainFragViewPager != null) {
                                                                                                    // textView2_ is found under R.id.textView20, and
                                                                                                    // that is the ID reported if it is absent.
                                                                                                    id = R.id.textView20;
                                                                                                    View textView2_ = view.findViewById(R.id.textView20);
                                                                                                    if (textView2_ != null) {
                                                                                                        id = R.id.textView25;
                                                                                                        View textView25 = view.findViewById(R.id.textView25);
                                                                                                        if (textView25 != null) {
                                                                                                            // rootView2 appears twice, filling both the rootView
                                                                                                            // and the rootView2 parameters.
                                                                                                            return new MainTabBinding(rootView2, appBarLayout, clMainFragAct, contentScrollingContainer, flTags, rootView2, mainActImage, mainFragDrawer, mainFragList, mainFragRefresh, mainFragTab, mainFragTvActBir, mainFragTvActTime, mainFragTvActVal, mainFragTvDcEmail, mainFragTvDcNum, mainFragTvDcWeb, mainFragTvNum, mainFragTvPlace, mainFragTvTitle, mainFragTvVer, mainFragSpace, mainFragSubList, mainFragViewPager, textView2_, textView25);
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
        // getResourceName turns the stored int into a "package:type/entry" string, so the message
        // carries the readable entry name, e.g. ending in ":id/mainFragTab", rather than a bare
        // number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each field below is assigned once in the constructor; instances made by bind hold non-null
     * views because every lookup is checked before construction.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView mainActImage;

    /**
     * Bound from R.id.mainFragDrawer; it has the same type as mainFragList, so the two are told
     * apart only by the ID each was found under.
     */
    @NonNull
    public final BaseRecyclerView mainFragDrawer;

    @NonNull
    public final BaseRecyclerView mainFragList;

    /**
     * Holds the view found under R.id.fragDetailSwipe, typed as SmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout mainFragRefresh;

    /**
     * The eleven TextView fields from here to mainFragTvVer follow the same order as their lookups
     * in bind, from R.id.mainFragTvActBir through R.id.mainFragTvVer.
     */
    @NonNull
    public final TextView mainFragTvActBir;

    @NonNull
    public final TextView mainFragTvActTime;

    @NonNull
    public final TextView mainFragTvActVal;

    @NonNull
    public final TextView mainFragTvDcEmail;

    @NonNull
    public final TextView mainFragTvDcNum;

    @NonNull
    public final TextView mainFragTvDcWeb;

    @NonNull
    public final TextView mainFragTvNum;

    @NonNull
    public final TextView mainFragTvPlace;

    @NonNull
    public final TextView mainFragTvTitle;

    @NonNull
    public final TextView mainFragTvVer;

}
