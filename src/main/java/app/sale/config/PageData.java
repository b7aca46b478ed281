package app.sale.config;

import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

/**
 * One role a user may switch to: its name and its key.
 */
@Getter
@Setter
public class PageData extends BaseModel2 {
    public String tagName;
    public String tagKey;

    /** The picker shows this. */
    @Override
    public String toString() {
        return tagName;
    }
}
