package app.core.fragment.model;

import java.io.Serializable;

/**
 * Base of the app's beans and request bodies: serializable, with an optional key.
 * An empty instance is sent where a request takes no parameters.
 */
public class BaseModel2 implements Serializable {

    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
