/*
 * Host callback that receives list totals and fragments to show.
 */
package business.listener;

import androidx.fragment.app.Fragment;

public interface TabListener {
    void onPageChanged(int totalCount, int bizType);
    void onFragmentSelected(Fragment fragment);
}
