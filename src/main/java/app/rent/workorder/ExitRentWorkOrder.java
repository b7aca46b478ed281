/*
 * Holds one rent-exit work order as public fields, with a getter and a setter for each, on top of
 * BaseModel2. Most accessor pairs read and write the same field. Several getters instead derive
 * their value from the work-order fields: the exit reason, handle time, handler, room address,
 * state and state name. The renter getter is built from the tenant's name and phone. For those
 * names the matching setter fills a separate field that its getter never reads, so data must go
 * into the work-order fields to show up.
 */
package app.rent.workorder;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

/**
 * RENT_STATE (0) marks in-rent and EXIT_RENT_STATE (1) marks awaiting-rent or exited; because
 * getState returns workOrderType, comparing getState() with these constants compares the
 * work-order type code.
 */
public class ExitRentWorkOrder extends BaseModel2 {

    /**
     * 在租
     */
    public static final int RENT_STATE = 0;

    /**
     * 待租/已退租
     */
    public static final int EXIT_RENT_STATE = 1;

    /**
     * 主键
     */
    public String primaryKey;

    /**
     * 房客key
     */
    public String houseLiveUserKey;

    /**
     * 房客名称（业主或租客）
     */
    public String houseLiveUserName;

    /**
     * 租住人
     */
    public String rentUser;

    /**
     * 联系方式
     */
    public String houseLiveUserPhone;

    /**
     * 房屋地址
     */
    public String houseAddress;

    /**
     * 房源位置
     */
    public String roomAddress;

    /**
     * 房源key
     */
    public String assetInstanceKey;

    /**
     * 退租原因
     */
    public String workOrderContent;

    /**
     * 退租理由
     */
    public String exitRentReason;

    /**
     * 备注
     */
    public String remark;

    /**
     * 占据状态
     */
    public String stateName;

    /**
     * 在租状态
     */
    public int state;

    /**
     * 创建时间
     */
    public Long createTime;

    /**
     * 工单（高级）状态
     */
    public int workOrderStatus;

    /**
     * 工单（高级）状态描述
     */
    public String workOrderStatusName;

    /**
     * 工单类型
     */
    public int workOrderType;

    /**
     * 工单类型描述
     */
    public String workOrderTypeName;

    /**
     * 处理人key
     */
    public String workOrderHandleUserKey;

    /**
     * 处理人名称
     */
    public String workOrderHandleUserName;

    /**
     * 处理人号码
     */
    public String workOrderHandleUserPhone;

    /**
     * 处理人
     */
    public String handleUser;

    /**
     * 处理时间
     */
    public Long workOrderHandleDate;

    /**
     * 处理时间
     */
    public Long handleTime;

    /**
     * 是否选中
     */
    public boolean isSelect;

    public String getAssetInstanceKey() {
        return assetInstanceKey;
    }

    /**
     * Returns the boxed value, which is null until set; unboxing it into a long without a check
     * throws NullPointerException.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Reads workOrderContent, not exitRentReason, so setWorkOrderContent changes this result and
     * setExitRentReason does not.
     */
    public String getExitRentReason() {
        return workOrderContent;
    }

    /**
     * Returns workOrderHandleDate, the same value as getWorkOrderHandleDate; the handleTime field
     * written by setHandleTime is not read here.
     */
    public Long getHandleTime() {
        return workOrderHandleDate;
    }

    /**
     * Returns the handler name from workOrderHandleUserName; handleUser, written by setHandleUser,
     * is ignored.
     */
    public String getHandleUser() {
        return workOrderHandleUserName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseLiveUserKey() {
        return houseLiveUserKey;
    }

    public String getHouseLiveUserName() {
        return houseLiveUserName;
    }

    public String getHouseLiveUserPhone() {
        return houseLiveUserPhone;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Builds the text on each call by passing houseLiveUserName and houseLiveUserPhone to
     * StringUtils.joinWithParentheses, so it follows later changes to either field; the rentUser
     * field is never consulted.
     */
    public String getRentUser() {
        return StringUtils.joinWithParentheses(houseLiveUserName, houseLiveUserPhone);
    }

    /**
     * Returns houseAddress, so it always equals getHouseAddress; roomAddress, set by
     * setRoomAddress, is not read.
     */
    public String getRoomAddress() {
        return houseAddress;
    }

    /**
     * Returns workOrderType, not the state field written by setState.
     */
    public int getState() {
        return workOrderType;
    }

    /**
     * Returns workOrderTypeName, matching getState; stateName from setStateName is not read.
     */
    public String getStateName() {
        return workOrderTypeName;
    }

    public String getWorkOrderContent() {
        return workOrderContent;
    }

    public Long getWorkOrderHandleDate() {
        return workOrderHandleDate;
    }

    public String getWorkOrderHandleUserKey() {
        return workOrderHandleUserKey;
    }

    public String getWorkOrderHandleUserName() {
        return workOrderHandleUserName;
    }

    public String getWorkOrderHandleUserPhone() {
        return workOrderHandleUserPhone;
    }

    public int getWorkOrderStatus() {
        return workOrderStatus;
    }

    public String getWorkOrderStatusName() {
        return workOrderStatusName;
    }

    public int getWorkOrderType() {
        return workOrderType;
    }

    public String getWorkOrderTypeName() {
        return workOrderTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAssetInstanceKey(String assetInstanceKey) {
        this.assetInstanceKey = assetInstanceKey;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores into exitRentReason only; to change what getExitRentReason returns, set
     * workOrderContent.
     */
    public void setExitRentReason(String exitRentReason) {
        this.exitRentReason = exitRentReason;
    }

    /**
     * Writes handleTime, which getHandleTime does not return; use setWorkOrderHandleDate to change
     * that result.
     */
    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Writes handleUser, while getHandleUser reads workOrderHandleUserName instead.
     */
    public void setHandleUser(String handleUser) {
        this.handleUser = handleUser;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setHouseLiveUserKey(String houseLiveUserKey) {
        this.houseLiveUserKey = houseLiveUserKey;
    }

    public void setHouseLiveUserName(String houseLiveUserName) {
        this.houseLiveUserName = houseLiveUserName;
    }

    public void setHouseLiveUserPhone(String houseLiveUserPhone) {
        this.houseLiveUserPhone = houseLiveUserPhone;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores rentUser, but getRentUser recomputes from the tenant name and phone and never returns
     * this value.
     */
    public void setRentUser(String rentUser) {
        this.rentUser = rentUser;
    }

    /**
     * Writes roomAddress; getRoomAddress keeps returning houseAddress.
     */
    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    /**
     * Selection flag for this order; it is false until set, as the field has no initializer.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Writes state; getState returns workOrderType, so set that field to change the getter's
     * result.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes stateName; getStateName returns workOrderTypeName.
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setWorkOrderContent(String workOrderContent) {
        this.workOrderContent = workOrderContent;
    }

    public void setWorkOrderHandleDate(Long workOrderHandleDate) {
        this.workOrderHandleDate = workOrderHandleDate;
    }

    public void setWorkOrderHandleUserKey(String workOrderHandleUserKey) {
        this.workOrderHandleUserKey = workOrderHandleUserKey;
    }

    public void setWorkOrderHandleUserName(String workOrderHandleUserName) {
        this.workOrderHandleUserName = workOrderHandleUserName;
    }

    public void setWorkOrderHandleUserPhone(String workOrderHandleUserPhone) {
        this.workOrderHandleUserPhone = workOrderHandleUserPhone;
    }

    public void setWorkOrderStatus(int workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public void setWorkOrderStatusName(String workOrderStatusName) {
        this.workOrderStatusName = workOrderStatusName;
    }

    public void setWorkOrderType(int workOrderType) {
        this.workOrderType = workOrderType;
    }

    public void setWorkOrderTypeName(String workOrderTypeName) {
        this.workOrderTypeName = workOrderTypeName;
    }
}
