/*
 * Sizes, fills and shows or hides a count badge TextView. Counts up to 99 use a narrow width and
 * the number; anything larger uses a wider width and "99+", so 150 shows "99+". The badge is
 * visible only when the data asks to show it, the count is positive and isShowPaint is false; zero
 * still sets the text "0" but hides the view.
 */
package app.util2;

import android.view.View;
import android.widget.TextView;

import app.main.tabs.model.BadgeData;

public class BadgeHelper {

    /**
     * 设置未读图标
     */
    public static void applyBadge(BadgeData targetData, TextView targetTextView) {

        boolean isShow = targetData.isShow();
        boolean isShowPaint = targetData.isShowPaint();

        int badgeNumber = targetData.getBadgeNumber();

        // 未读数量
        if (badgeNumber <= 0) {
            isShow = false;
        }

        if (badgeNumber <= 99) {
            int badgeCount = targetTextView.getContext().getResources().getDimensionPixelSize(2131165384);
            targetTextView.getLayoutParams().width = badgeCount;
            targetTextView.setText(String.valueOf(badgeNumber));
        }

        else {
            int badgeCountGreater = targetTextView.getContext().getResources().getDimensionPixelSize(2131165452);
            targetTextView.getLayoutParams().width = badgeCountGreater;
            targetTextView.setText("99+");
        }

        targetTextView.setVisibility(isShow && !isShowPaint ? View.VISIBLE: View.GONE);
    }
}
