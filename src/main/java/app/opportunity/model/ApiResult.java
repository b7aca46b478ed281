package app.opportunity.model;

import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

/**
 * Outcome of a request that returns no data: whether it succeeded, and the server's message.
 */
@Getter
@Setter
public class ApiResult extends BaseModel2 {
    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
