/*
 * Binds a view tree with five buttons, two constraint layouts and several text views. bind looks
 * up each required id in a fixed order, casts it to the widget class its position expects and,
 * once all are found, passes them with the root to the constructor, which stores most of them as
 * public final fields. A lookup returning null stops the walk, and the method throws a
 * NullPointerException naming that view's resource, so bind returns a complete binding or throws.
 */
package view.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvara.core.weight.CoreRoundedImageView;

/**
 * Fields are declared in a different order from the constructor parameters; assignment is by name
 * inside the constructor, so only the argument order in bind has to match the parameter list.
 */
public final class ProfileBinding {
    public final Button fifthButton;

    public final Button firstButton;

    public final Button fourthButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final TextView titleText;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;

    public final TextView nameText;

    public final TextView priceText;

    public final TextView countText;

    public final TextView rightText;

    public final View dividerView;

    /**
     * Parameters are matched by position. Five Button parameters sit side by side, so swapping two
     * in bind's call compiles and silently gives each button field the other's view. No null or
     * type checks happen here.
     */
    public ProfileBinding(RelativeLayout rootView, TextView titleText, Button firstButton, Button secondButton,
            Button thirdButton, Button fourthButton, Button fifthButton, ConstraintLayout topLayout,
            ConstraintLayout bottomLayout, ImageView closeIcon, CoreRoundedImageView roundedImage, TextView nameText,
            TextView priceText, TextView countText, TextView rightText, View dividerView) {

        this.fifthButton = fifthButton;
        this.firstButton = firstButton;
        this.fourthButton = fourthButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
        this.rightText = rightText;
        this.dividerView = dividerView;
    }

    /**
     * rootView must be non-null, else the first findViewById throws NullPointerException, and must
     * be a RelativeLayout for the final cast; that cast runs only after every lookup has
     * succeeded.
     */
    public static ProfileBinding bind(View rootView) {

        // id is set just before each lookup and left untouched on failure, so after control falls
        // out of the nested blocks it still names the missing view.
        int id;
        id = 2131296378;
        TextView titleText = (TextView) rootView.findViewById(id);
        if (titleText != null) {
            id = 2131296379;
            // findViewById returns null when no view under the root has the id, and a found view
            // of another class makes the cast throw ClassCastException before the null test is
            // reached.
            Button firstButton = (Button) rootView.findViewById(id);
            if (firstButton != null) {
                id = 2131296380;
                Button secondButton = (Button) rootView.findViewById(id);
                if (secondButton != null) {
                    id = 2131296384;
                    Button thirdButton = (Button) rootView.findViewById(id);
                    if (thirdButton != null) {
                        id = 2131296391;
                        Button fourthButton = (Button) rootView.findViewById(id);
                        if (fourthButton != null) {
                            id = 2131296402;
                            Button fifthButton = (Button) rootView.findViewById(id);
                            if (fifthButton != null) {
                                id = 2131296456;
                                ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(id);
                                if (topLayout != null) {
                                    id = 2131296458;
                                    ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
                                    if (bottomLayout != null) {
                                        // Example: if both constraint layouts are found but
                                        // nothing has id 2131296617, closeIcon is null and all
                                        // enclosing blocks end without returning; the message then
                                        // names the resource for 2131296617.
                                        id = 2131296617;
                                        ImageView closeIcon = (ImageView) rootView.findViewById(id);
                                        if (closeIcon != null) {
                                            id = 2131296638;
                                            // CoreRoundedImageView comes from outside the Android
                                            // framework; the view with this id must be that class
                                            // or a subclass.
                                            CoreRoundedImageView roundedImage = (CoreRoundedImageView) rootView
                                                    .findViewById(id);
                                            if (roundedImage != null) {
                                                id = 2131297067;
                                                TextView nameText = (TextView) rootView.findViewById(id);
                                                if (nameText != null) {
                                                    id = 2131297068;
                                                    TextView priceText = (TextView) rootView.findViewById(id);
                                                    if (priceText != null) {
                                                        id = 2131297090;
                                                        TextView countText = (TextView) rootView.findViewById(id);
                                                        if (countText != null) {
                                                            id = 2131297247;
                                                            TextView rightText = (TextView) rootView.findViewById(id);
                                                            if (rightText != null) {
                                                                id = 2131297278;
                                                                // dividerView is a plain View with no cast, so any
                                                                // widget type with this id is accepted.
                                                                View dividerView = rootView.findViewById(id);
                                                                if (dividerView != null) {
                                                                    // Reached only when every lookup returned a view.
                                                                    // The root is cast here, so a root that is not a
                                                                    // RelativeLayout fails with ClassCastException at
                                                                    // this point.
                                                                    return new ProfileBinding((RelativeLayout) rootView,
                                                                            titleText,
                                                                            firstButton,
                                                                            secondButton,
                                                                            thirdButton,
                                                                            fourthButton,
                                                                            fifthButton,
                                                                            topLayout,
                                                                            bottomLayout,
                                                                            closeIcon,
                                                                            roundedImage,
                                                                            nameText,
                                                                            priceText,
                                                                            countText,
                                                                            rightText,
                                                                            dividerView);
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
        // Reachable only after a failed lookup. getResourceName turns the id into its
        // package:type/entry name and throws Resources.NotFoundException when no resource has that
        // id; the resulting NullPointerException is what callers must catch to handle an
        // incomplete layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
