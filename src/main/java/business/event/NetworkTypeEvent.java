package business.event;

import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

/**
 * Posted by a network-sale list after a change on the server, with that list's type.
 */
@Getter
@Setter
public class NetworkTypeEvent extends BaseModel2 {
    public int type;
}
