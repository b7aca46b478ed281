/*
 * Collects a RadioGroup, two RadioButtons and five TextViews from a ConstraintLayout root by
 * resource ID. bind checks these eight IDs in a fixed order and constructs the binding only when
 * all are present. Otherwise it throws, naming the first missing ID. The binding then exposes the
 * RadioGroup and three of the TextViews as final fields.
 */
package view.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OptionsBinding {
    public OptionsBinding(ConstraintLayout rootView, RadioButton clRadioGroup00,
            RadioGroup clRadioGroup01, RadioButton clRadioGroup02, TextView firstFragment,
            TextView testOptionText, TextView tvFragment02Init, TextView secondFragment,
            TextView thirdFragment) {
        this.clRadioGroup01 = clRadioGroup01;
        this.testOptionText = testOptionText;
        this.tvFragment02Init = tvFragment02Init;
        this.thirdFragment = thirdFragment;
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View view) {
        // id is updated before each lookup, so after a null result it holds that view's ID; if
        // only clRadioGroup02 is absent, the first two checks pass and the exception names
        // clRadioGroup02.
        int id;
        missingId: {
            id = R.id.clRadioGroup00;
            RadioButton clRadioGroup00 = view.findViewById(R.id.clRadioGroup00);
            if (clRadioGroup00 != null) {
                id = R.id.clRadioGroup01;
                // The RadioGroup is checked between the two RadioButton lookups; findViewById's
                // generic result is cast at this assignment, so a view of another type under this
                // ID throws ClassCastException rather than the missing-view error.
                RadioGroup clRadioGroup01 = view.findViewById(R.id.clRadioGroup01);
                if (clRadioGroup01 != null) {
                    id = R.id.clRadioGroup02;
                    RadioButton clRadioGroup02 = view.findViewById(R.id.clRadioGroup02);
                    if (clRadioGroup02 != null) {
                        id = R.id.firstFragment;
                        TextView firstFragment = view.findViewById(R.id.firstFragment);
                        if (firstFragment != null) {
                            id = R.id.testOptionText;
                            TextView testOptionText = view.findViewById(R.id.testOptionText);
                            if (testOptionText != null) {
                                id = R.id.tvFragment02Init;
                                TextView tvFragment02Init = view.findViewById(R.id.tvFragment02Init);
                                if (tvFragment02Init != null) {
                                    id = R.id.secondFragment;
                                    TextView secondFragment = view.findViewById(R.id.secondFragment);
                                    if (secondFragment != null) {
                                        id = R.id.thirdFragment;
                                        TextView thirdFragment = view.findViewById(R.id.thirdFragment);
                                        if (thirdFragment != null) {
                                            // The root cast runs last, after all eight views are
                                            // known to exist, so a wrong root class surfaces only
                                            // when the layout is otherwise complete.
                                            return new OptionsBinding((ConstraintLayout) view, clRadioGroup00, clRadioGroup01, clRadioGroup02, firstFragment, testOptionText, tvFragment02Init, secondFragment, thirdFragment);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null, because every successful path
        // returns inside the labeled block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Non-null for any instance created by bind; the constructor assigns these four fields and
     * runs no checks of its own.
     */
    @NonNull
    public final RadioGroup clRadioGroup01;

    @NonNull
    public final TextView testOptionText;

    @NonNull
    public final TextView tvFragment02Init;

    @NonNull
    public final TextView thirdFragment;

}
