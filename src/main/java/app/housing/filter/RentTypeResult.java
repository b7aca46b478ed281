/*
 * Plain holder for a list of boxed integer rent type codes and a room state string. The list is
 * null until it is set, and the setter keeps the caller's list instance.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class RentTypeResult extends BaseModel2 {
    public List<Integer> rentTypeList;
    public String roomStateResult;

    public RentTypeResult() {
    }

    public List<Integer> getRentTypeList() {
        return this.rentTypeList;
    }

    public String getRoomStateResult() {
        return this.roomStateResult;
    }

    public void setRentTypeList(final List<Integer> rentTypeList) {
        this.rentTypeList = rentTypeList;
    }

    public void setRoomStateResult(final String roomStateResult) {
        this.roomStateResult = roomStateResult;
    }
}
