/*
 * Binds a BaseRecyclerView and a TextView from a ConstraintLayout root, keeping only the TextView
 * in a field and throwing with the resource name of whichever view is missing first.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.BaseRecyclerView;

public final class RecyclerBinding {
    public RecyclerBinding(ConstraintLayout rootView, BaseRecyclerView recyclerView,
            TextView textView10) {
        this.textView10 = textView10;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View view) {
        // id holds the current lookup's ID; the label is looked up under R.id.textView7, so that
        // is the name reported if it is absent.
        int id;
        missingId: {
            id = R.id.recyclerView;
            BaseRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                id = R.id.textView7;
                TextView textView10 = view.findViewById(R.id.textView7);
                if (textView10 != null) {
                    return new RecyclerBinding((ConstraintLayout) view, recyclerView, textView10);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final TextView textView10;

}
