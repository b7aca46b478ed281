/*
 * Binds a view tree holding an EditText, a RecyclerView and a SmartRefreshLayout. bind looks up
 * each required id in a fixed order, casts it, and passes the full set to the constructor, which
 * keeps four of them as public final fields. The first missing id ends with a NullPointerException
 * naming its resource.
 */
package view.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBinding {
    public final EditText leftInput;

    public final SmartRefreshLayout refreshLayout;

    public final TextView rightText;

    public final RecyclerView topView;

    public SearchBinding(ConstraintLayout rootView, CardView certificateView, EditText leftInput,
            AppCompatImageButton leftText, RecyclerView topView, SmartRefreshLayout refreshLayout,
            TextView rightText, View squareView) {

        this.leftInput = leftInput;
        this.refreshLayout = refreshLayout;
        this.rightText = rightText;
        this.topView = topView;
    }

    /**
     * rootView must be non-null and, for the return to succeed, a ConstraintLayout; that cast runs
     * only after all lookups succeed.
     */
    public static SearchBinding bind(View rootView) {

        int id;
        id = 2131296413;
        CardView certificateView = (CardView) rootView.findViewById(id);
        if (certificateView != null) {
            id = 2131296517;
            EditText leftInput = (EditText) rootView.findViewById(id);
            if (leftInput != null) {
                id = 2131296622;
                AppCompatImageButton leftText = (AppCompatImageButton) rootView.findViewById(id);
                if (leftText != null) {
                    id = 2131296868;
                    // The view with this id must be a RecyclerView or a subclass, otherwise the
                    // cast throws ClassCastException before the null test.
                    RecyclerView topView = (RecyclerView) rootView.findViewById(id);
                    if (topView != null) {
                        id = 2131296945;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
                        if (refreshLayout != null) {
                            id = 2131297110;
                            TextView rightText = (TextView) rootView.findViewById(id);
                            if (rightText != null) {
                                id = 2131297302;
                                // squareView takes no cast, so any widget type with this id
                                // passes; only its absence fails the bind.
                                View squareView = rootView.findViewById(id);
                                if (squareView != null) {
                                    return new SearchBinding((ConstraintLayout) rootView,
                                            certificateView,
                                            leftInput,
                                            leftText,
                                            topView,
                                            refreshLayout,
                                            rightText,
                                            squareView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if refreshLayout is found but 2131297110 is not, id stays 2131297110 and that
        // resource's name ends the message; getResourceName throws Resources.NotFoundException if
        // the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
