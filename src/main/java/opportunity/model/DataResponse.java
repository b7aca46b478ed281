package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * A reply of the opportunity configuration requests: whether it succeeded, its message and data.
 */
public class DataResponse<T> extends BaseModel2 {
    public boolean success;
    public String message;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
