/*
 * Holds a count response with a getter and a setter per field: a success flag, a code and a
 * message, house and building totals, and a rate kept as a String.
 */
package app.rent.workorder;

import app.core.fragment.model.BaseModel2;

public class HouseCountResponse extends BaseModel2 {
    public boolean success;
    public int code;
    public String message;
    /**
     * Plain ints, so an unset total reads as 0 rather than null and cannot be told apart from a
     * real zero.
     */
    public int totalHouseNum;
    public int totalBuildingNum;
    /**
     * Kept as text, so a caller must parse the rate before doing any arithmetic on it.
     */
    public String weChatAddRate;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalBuildingNum() {
        return totalBuildingNum;
    }

    public int getTotalHouseNum() {
        return totalHouseNum;
    }

    public String getWeChatAddRate() {
        return weChatAddRate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalBuildingNum(int totalBuildingNum) {
        this.totalBuildingNum = totalBuildingNum;
    }

    public void setTotalHouseNum(int totalHouseNum) {
        this.totalHouseNum = totalHouseNum;
    }

    public void setWeChatAddRate(String weChatAddRate) {
        this.weChatAddRate = weChatAddRate;
    }
}
