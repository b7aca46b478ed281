/*
 * Checks that a view tree contains each view id bind requires, in a fixed order, and exposes only
 * the SmartRefreshLayout as a field; the first absent id raises a NullPointerException whose
 * message names its resource.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ContactsBinding {
    public final SmartRefreshLayout refreshLayout;

    public ContactsBinding(ConstraintLayout rootView, CircleImageView firstView,
            RecyclerView prefixView, SmartRefreshLayout refreshLayout, TextView secondView,
            TextView thirdView, TextView suffixView) {

        this.refreshLayout = refreshLayout;
    }

    /**
     * rootView must be non-null and, for the return to succeed, a ConstraintLayout; that cast
     * happens only after all lookups have found views.
     */
    public static ContactsBinding bind(View rootView) {

        int id;
        id = 2131296654;
        CircleImageView firstView = (CircleImageView) rootView.findViewById(id);
        if (firstView != null) {
            id = 2131296875;
            RecyclerView prefixView = (RecyclerView) rootView.findViewById(id);
            if (prefixView != null) {
                id = 2131296944;
                // The found view must be a SmartRefreshLayout or a subclass, otherwise the cast
                // throws ClassCastException before the null test.
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
                if (refreshLayout != null) {
                    id = 2131297097;
                    TextView secondView = (TextView) rootView.findViewById(id);
                    if (secondView != null) {
                        id = 2131297164;
                        TextView thirdView = (TextView) rootView.findViewById(id);
                        if (thirdView != null) {
                            id = 2131297182;
                            TextView suffixView = (TextView) rootView.findViewById(id);
                            if (suffixView != null) {
                                return new ContactsBinding((ConstraintLayout) rootView,
                                        firstView,
                                        prefixView,
                                        refreshLayout,
                                        secondView,
                                        thirdView,
                                        suffixView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup through id 2131296944 succeeds but 2131297097 does not, id is
        // left at 2131297097 and that resource's name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
