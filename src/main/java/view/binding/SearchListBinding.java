/*
 * Binds a search screen from a ConstraintLayout root. The screen has an AppCompatEditText input, a
 * BaseRecyclerView, a BaseSwipeRefreshLayout, six TextViews and a plain View. bind checks ten IDs
 * in fixed order and throws a NullPointerException naming the first one it cannot find. On success
 * it stores only the list and one label as final fields. Several locals are looked up under IDs
 * named differently from the local, such as the list under R.id.mainFragDrawer, so error messages
 * use the ID names.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.BaseRecyclerView;
import com.syvara.core.weight.BaseSwipeRefreshLayout;

public final class SearchListBinding {
    public SearchListBinding(ConstraintLayout rootView, AppCompatEditText fragSearchAdd,
            BaseRecyclerView newType, BaseSwipeRefreshLayout listSearch,
            TextView outNameText, TextView outSfzNumberText, TextView textView11,
            TextView textView16, TextView textView9, TextView textView8, View view) {
        this.newType = newType;
        this.textView8 = textView8;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View view) {
        // Each ID is stored in id just before its lookup; if listSearch is absent, for instance,
        // id is R.id.listSearch when control leaves the block and that name ends the message.
        int id;
        missingId: {
            id = R.id.fragSearchAdd;
            AppCompatEditText fragSearchAdd = view.findViewById(R.id.fragSearchAdd);
            if (fragSearchAdd != null) {
                id = R.id.mainFragDrawer;
                // Stored in the newType field; a view under this ID that is not a BaseRecyclerView
                // fails with ClassCastException at this assignment.
                BaseRecyclerView newType = view.findViewById(R.id.mainFragDrawer);
                if (newType != null) {
                    id = R.id.listSearch;
                    BaseSwipeRefreshLayout listSearch = view.findViewById(R.id.listSearch);
                    if (listSearch != null) {
                        id = R.id.outNameText;
                        TextView outNameText = view.findViewById(R.id.outNameText);
                        if (outNameText != null) {
                            id = R.id.mainFragTvDcNum;
                            TextView outSfzNumberText = view.findViewById(R.id.mainFragTvDcNum);
                            if (outSfzNumberText != null) {
                                id = R.id.textView6;
                                TextView textView11 = view.findViewById(R.id.textView6);
                                if (textView11 != null) {
                                    id = R.id.mainFragTvNum;
                                    TextView textView16 = view.findViewById(R.id.mainFragTvNum);
                                    if (textView16 != null) {
                                        id = R.id.mainFragTvPlace;
                                        TextView textView9 = view.findViewById(R.id.mainFragTvPlace);
                                        if (textView9 != null) {
                                            id = R.id.textView8;
                                            TextView textView8 = view.findViewById(R.id.textView8);
                                            if (textView8 != null) {
                                                id = R.id.textView25;
                                                // The last required view is typed as a plain View,
                                                // so any view class found under R.id.textView25
                                                // satisfies this check.
                                                View view00 = view.findViewById(R.id.textView25);
                                                if (view00 != null) {
                                                    // The ConstraintLayout cast of the root happens only
                                                    // after all ten views are found.
                                                    return new SearchListBinding((ConstraintLayout) view, fragSearchAdd, newType, listSearch, outNameText, outSfzNumberText, textView11, textView16, textView9, textView8, view00);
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
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final BaseRecyclerView newType;

    @NonNull
    public final TextView textView8;

}
