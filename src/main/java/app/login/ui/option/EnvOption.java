package app.login.ui.option;

import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

/**
 * One choice of a spinner or option list: its shown value, key, code and whether it is selected.
 */
@Getter
@Setter
public class EnvOption extends BaseModel2 {
    public String value;
    public int eveValue;
    public boolean select;
}
