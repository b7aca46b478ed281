/*
 * Builds tab titles and fragments for two opportunity pagers: a permission-dependent set of up to
 * three tabs and a fixed set of four list titles. The constructor adds dynamic titles in type
 * order 3, 2, 1, each only when the user's menus or permission allow it, and records in
 * positionByType where each type landed. createBusinessFragments adds fragments under the same
 * checks in the same order, so titles and fragments line up. The update methods rewrite one array
 * slot with a count suffix.
 */
package app.opportunity.filter;

import app.util.StringUtils;
import app.util2.UserAuthUtil;
import app.opportunity.employee.BusinessListFragment;
import app.opportunity.employee.NetworkBusinessFragment;
import business.listener.TabListener;
import app.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 设置ViewPager 的tab title 标题显示
 */
public class OpportunityTabsHelper {

    /**
     * Both arrays are copied from the lists once, in the constructor; later permission changes do
     * not alter their length.
     */
    public final String[] dynamicTitles;
    public final String[] fixedTitles;

    public final List<String> fixedTitleList = new ArrayList<>();
    public final List<String> dynamicTitleList = new ArrayList<>();
    /**
     * Maps a type (3, 2 or 1) to its index in dynamicTitles, and a type whose tab was skipped has
     * no entry. For example, without the pool menu, type 3 sits at 0 and type 1 at 1.
     */
    public final Map<Integer, Integer> positionByType = new HashMap<>();

    public OpportunityTabsHelper() {
        dynamicTitleList.clear();
        fixedTitleList.clear();
        if (getOpportunityTitle() != null) {
            positionByType.put(3, dynamicTitleList.size());
            dynamicTitleList.add(getOpportunityTitle());
        }
        if (getMeOpportunityTitle() != null) {
            positionByType.put(2, dynamicTitleList.size());
            dynamicTitleList.add(getMeOpportunityTitle());
        }
        if (UserAuthUtil.hasPermissionOne()) {
            positionByType.put(1, dynamicTitleList.size());
            dynamicTitleList.add(getAllOpportunityTitle());
        }
        fixedTitleList.add(StringUtils.getResourceString(R.string.business_list));
        fixedTitleList.add(StringUtils.getResourceString(R.string.client_list));
        fixedTitleList.add(StringUtils.getResourceString(R.string.served_list));
        fixedTitleList.add(StringUtils.getResourceString(R.string.abandoned_list));
        dynamicTitles = dynamicTitleList.toArray(new String[dynamicTitleList.size()]);
        fixedTitles = fixedTitleList.toArray(new String[fixedTitleList.size()]);
    }

    public final String getOpportunityTitle() {
        if (UserAuthUtil.findOpportunityMineMenu() != null) {
            return StringUtils.getResourceString(R.string.business_title_opportunity);
        } else {
            return null;
        }
    }

    public final String getAllOpportunityTitle() {
        return StringUtils.getResourceString(R.string.business_all_opportunity);
    }

    public final String getMeOpportunityTitle() {
        if (UserAuthUtil.findOpportunityPoolMenu() != null) {
            return StringUtils.getResourceString(R.string.business_me_opportunity);
        } else {
            return null;
        }
    }

    public final String withCountSuffix(int count, String title) {
        // A zero count leaves the bare title, and a count of 5 gives "title(5)".
        if (count == 0) {
            return title;
        }
        return title + "(" + count + ")";
    }

    public List<NetworkBusinessFragment> createNetworkFragments(TabListener listener) {
        // Always four fragments, types 0 to 3 in order, each wired to the same listener.
        List<NetworkBusinessFragment> items = new ArrayList<>(4);
        List<Integer> types = new ArrayList<>();
        types.add(0);
        types.add(1);
        types.add(2);
        types.add(3);
        for (Integer type : types) {
            NetworkBusinessFragment fragment = NetworkBusinessFragment.newInstance(type);
            fragment.setListener(listener);
            items.add(fragment);
        }
        return items;
    }

    public List<BusinessListFragment> createBusinessFragments(TabListener listener) {
        List<BusinessListFragment> items = new ArrayList<>(2);
        // type only feeds the log lines.
        int type = -1;
        if (UserAuthUtil.findOpportunityMineMenu() != null) {
            type = 3;
            BusinessListFragment meBusinessListFragment = BusinessListFragment.newInstance(3);
            meBusinessListFragment.setListener(listener);
            items.add(meBusinessListFragment);
        }

        if (UserAuthUtil.findOpportunityPoolMenu() != null) {
            type = 2;
            BusinessListFragment meBusinessListFragment = BusinessListFragment.newInstance(2);
            meBusinessListFragment.setListener(listener);
            items.add(meBusinessListFragment);
            LogUtil.i(OpportunityTabsHelper.class.getSimpleName(), "getTabFragmentList UserAuthUtil.isMeOpportunity() = type" + type);
        }
        LogUtil.i(OpportunityTabsHelper.class.getSimpleName(), "getTabFragmentList UserAuthUtil.isMeOpportunity() = type" + type);
        // The all-opportunity fragment is always created but added only when hasPermissionOne()
        // holds, matching the constructor's third title.
        BusinessListFragment allBusinessListFragment = BusinessListFragment.newInstance(1);
        allBusinessListFragment.setListener(listener);
        if (UserAuthUtil.hasPermissionOne()) {
            items.add(allBusinessListFragment);
        }
        return items;
    }

    public String[] getFixedTitles() {
        return fixedTitles;
    }

    public String[] getDynamicTitles() {
        return dynamicTitles;
    }

    public void updateDynamicTitle(int total, int type) {
        // Looks up the slot for type and rewrites it from the base title, so repeated updates
        // replace the count instead of stacking it. The type must have an entry in positionByType,
        // since the position is unboxed.
        Integer pos = positionByType.get(type);
        int position = pos;
        if (type == 3) {
            dynamicTitles[position] = withCountSuffix(total, getOpportunityTitle());
        }
        if (type == 2) {
            dynamicTitles[position] = withCountSuffix(total, getMeOpportunityTitle());
        }
        if (type == 1) {
            dynamicTitles[position] = withCountSuffix(total, getAllOpportunityTitle());
        }
    }

    public void updateFixedTitle(int total, int position) {
        // Rebuilt from the unchanged fixedTitleList, so a count of 0 restores the plain title;
        // position must be 0 to 3.
        fixedTitles[position] = withCountSuffix(total, fixedTitleList.get(position));
    }
}
