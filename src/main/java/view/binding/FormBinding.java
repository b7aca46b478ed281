/*
 * Gathers the widgets of a form layout from an inflated ConstraintLayout root by resource ID: two
 * EditText fields, a LinearLayout, a MaterialButton, a Spinner and six TextViews. bind looks up
 * these eleven IDs in a fixed order and returns a FormBinding only if every one resolves. The
 * first absent ID ends the search and is reported by name in a NullPointerException. Seven of the
 * found views are kept in public final fields for callers.
 */
package view.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class FormBinding {
    /**
     * bind passes all eleven views in lookup order, and the constructor assigns the seven fields
     * below from them.
     */
    public FormBinding(ConstraintLayout rootView, EditText etInfoCard,
            EditText etInfoPass, LinearLayout infoHead, MaterialButton infoMapBtn,
            Spinner spinner, TextView textView, TextView textView10, TextView textView11,
            TextView textView12, TextView textView2, TextView textView4) {
        this.etInfoCard = etInfoCard;
        this.etInfoPass = etInfoPass;
        this.infoMapBtn = infoMapBtn;
        this.spinner = spinner;
        this.textView11 = textView11;
        this.textView2 = textView2;
        this.textView4 = textView4;
    }

    @NonNull
    public static FormBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, and each assignment comes before its findViewById so
        // that a null result leaves the matching ID behind; with etInfoCard and etInfoPass present
        // but infoHead missing, id equals R.id.infoHead when the block is left and the exception
        // names infoHead.
        int id;
        missingId: {
            id = R.id.etInfoCard;
            EditText etInfoCard = view.findViewById(R.id.etInfoCard);
            if (etInfoCard != null) {
                id = R.id.etInfoPass;
                EditText etInfoPass = view.findViewById(R.id.etInfoPass);
                if (etInfoPass != null) {
                    id = R.id.infoHead;
                    LinearLayout infoHead = view.findViewById(R.id.infoHead);
                    if (infoHead != null) {
                        id = R.id.infoMapBtn;
                        // findViewById's generic result is cast at this assignment, so a view
                        // under this ID that is not a MaterialButton throws ClassCastException
                        // rather than the missing-view error.
                        MaterialButton infoMapBtn = view.findViewById(R.id.infoMapBtn);
                        if (infoMapBtn != null) {
                            id = R.id.spinner;
                            Spinner spinner = view.findViewById(R.id.spinner);
                            if (spinner != null) {
                                id = R.id.textView;
                                TextView textView = view.findViewById(R.id.textView);
                                if (textView != null) {
                                    id = R.id.textView10;
                                    TextView textView10 = view.findViewById(R.id.textView10);
                                    if (textView10 != null) {
                                        id = R.id.textView11;
                                        TextView textView11 = view.findViewById(R.id.textView11);
                                        if (textView11 != null) {
                                            id = R.id.textView12;
                                            TextView textView12 = view.findViewById(R.id.textView12);
                                            if (textView12 != null) {
                                                id = R.id.textView2;
                                                TextView textView2 = view.findViewById(R.id.textView2);
                                                if (textView2 != null) {
                                                    id = R.id.textView4;
                                                    TextView textView4 = view.findViewById(R.id.textView4);
                                                    if (textView4 != null) {
                                                        // The order of checks only decides which ID is
                                                        // reported; a root that is not a ConstraintLayout
                                                        // passes every check and then fails on this cast.
                                                        return new FormBinding((ConstraintLayout) view, etInfoCard, etInfoPass, infoHead, infoMapBtn, spinner, textView, textView10, textView11, textView12, textView2, textView4);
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
        // Reached only by falling out of the labeled block, since every successful path returns
        // inside it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each field is non-null for bindings made through bind, which rejects a missing view before
     * construction; the public constructor itself does no check.
     */
    @NonNull
    public final EditText etInfoCard;

    @NonNull
    public final EditText etInfoPass;

    @NonNull
    public final MaterialButton infoMapBtn;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

}
