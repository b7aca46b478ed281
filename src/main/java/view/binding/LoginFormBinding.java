/*
 * Looks up the SMS login form's views once under the view given to bind: the phone and code
 * inputs, the send-code and login buttons, and a titled spinner with its divider line.
 */
package view.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvara.management.R;

/**
 * Binds the SMS login form (login_fragment_list_tw).
 */
public final class LoginFormBinding {
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final Button btnSendCode;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView eveTitle;
    @NonNull
    public final View eveLine;
    @NonNull
    public final Spinner spinnerEveType;

    private LoginFormBinding(View view) {
        etPhone = view.findViewById(R.id.et_phone);
        etCode = view.findViewById(R.id.et_code);
        btnSendCode = view.findViewById(R.id.btn_send_code);
        btnLogin = view.findViewById(R.id.btn_login);
        eveTitle = view.findViewById(R.id.eve_title);
        eveLine = view.findViewById(R.id.eve_line);
        spinnerEveType = view.findViewById(R.id.spinner_eve_type);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View view) {
        return new LoginFormBinding(view);
    }
}
