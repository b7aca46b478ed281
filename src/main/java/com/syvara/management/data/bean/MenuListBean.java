/*
 * Menu entry handed to a multi-type list adapter: identifiers, display name, icon path, link
 * target and an auth code, with children holding a nested menu tree. getItemType supplies the
 * adapter's view type from isHeader. ExtendBean bundles a user's menu list with its role codes.
 * All fields are strings or lists with Lombok accessors, so the bean is filled field by field.
 */
package com.syvara.management.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * <p>
 * 菜单列表数据实体
 * </p>
 * <p>
 * MenuListBean
 * <p/>
 **/
public class MenuListBean implements MultiItemEntity {


    /**
     * parentId : 8306
     * code : bookCar
     * id : 8306
     * name : 约车
     * iconUrl : aggregateMenuIcon/bookCar.png
     */

    @Getter
    @Setter
    public String key;

    /**
     * Stored as a string: in the sample the first entry has parentId and id both "8306", so parent
     * lookups must compare with equals, not ==.
     */
    @Getter
    @Setter
    public String parentId;

    @Getter
    @Setter
    public String code;

    @Setter
    @Getter
    public String id;

    @Setter
    @Getter
    public String name;

    @Getter
    @Setter
    public String iconUrl;

    /**
     * Holds nested entries of the same type, so the tree is walked recursively; it stays null
     * unless set, so walkers must check for null.
     */
    @Setter
    @Getter
    public List<MenuListBean> children;

    @Getter
    @Setter
    public String linkType;
    @Getter
    @Setter
    public String linkUrl;
    @Getter
    @Setter
    public String authCode;


    /**
     * Returns -99 for headers and -100 otherwise. Because isHeader here returns false, an instance
     * of this class gets -100, and only a subclass that overrides isHeader can get -99.
     */
    @Override
    public int getItemType() {
        return this.isHeader() ? -99 : -100;
    }

    /**
     * Override point for header rows; the base entry is not a header.
     */
    public boolean isHeader() {
        return false;
    }

    /**
     * Holds a user's menu list and role codes; UserSimpleVo exposes it through its extend field.
     */
    public static class ExtendBean extends BaseModel2 {

        /**
         * menuList : [{"parentId":"8306","code":"bookCar","id":"8306","name":"约车","iconUrl":"aggregateMenuIcon/bookCar.png"},{"parentId":"8306","code":"roomBooking","id":"8307","name":"一键约房","iconUrl":"aggregateMenuIcon/roomBooking.png"},{"parentId":"8306","code":"officeBooking","id":"8308","name":"办公室预约","iconUrl":"aggregateMenuIcon/officeBooking.png"},{"parentId":"8306","code":"nearHouse","id":"8309","name":"附近房源","iconUrl":"aggregateMenuIcon/nearHouse.png"},{"parentId":"8306","code":"houseInspectionReports","id":"8310","name":"房源检视报告","iconUrl":"aggregateMenuIcon/houseInspectionReports.png"},{"parentId":"8306","code":"findHouse","id":"8311","name":"运营找房","iconUrl":"aggregateMenuIcon/findHouse.png"},{"parentId":"8306","code":"lease","id":"8312","name":"出租房","iconUrl":"aggregateMenuIcon/lease.png"},{"parentId":"8306","code":"houseReport","id":"8313","name":"房源报告","iconUrl":"aggregateMenuIcon/houseReport.png"},{"parentId":"8306","code":"housingManagement","id":"8314","name":"房源管理","iconUrl":"aggregateMenuIcon/housingManagement.png"},{"parentId":"8306","code":"integrate","id":"8324","name":"整合租约","iconUrl":"aggregateMenuIcon/integrate.png"},{"parentId":"8306","code":"videoTour","id":"8315","name":"视频带看","iconUrl":"aggregateMenuIcon/videoTour.png"},{"parentId":"8306","code":"pop","id":"8316","name":"POP推荐","iconUrl":"aggregateMenuIcon/pop.png"},{"parentId":"8306","code":"officePoultrySelection","id":"8317","name":"选敲鸡","iconUrl":"aggregateMenuIcon/officePoultrySelection.png"},{"parentId":"8306","code":"battleground","id":"8318","name":"决战大厅","iconUrl":"aggregateMenuIcon/battleground.png"},{"parentId":"8306","code":"invitedToViewTheHouse","id":"8319","name":"邀约看房","iconUrl":"aggregateMenuIcon/invitedToViewTheHouse.png"},{"parentId":"8306","code":"jttv","id":"8320","name":"酒店TV","iconUrl":"aggregateMenuIcon/jttv.png"},{"parentId":"8306","code":"wechat","id":"8321","name":"微信复制","iconUrl":"aggregateMenuIcon/wechat.png"},{"parentId":"8306","code":"rentForYou","id":"8322","name":"800元替你找房","iconUrl":"aggregateMenuIcon/rentForYou.png"},{"parentId":"8306","code":"pamphlet","id":"8323","name":"彩页打印","iconUrl":"aggregateMenuIcon/pamphlet.png"}]
         * roleCode : ["OPERATE_MANAGER"]
         */

        @Setter
        @Getter
        public List<MenuListBean> menuList;
        /**
         * A list, as in the sample ["OPERATE_MANAGER"], so one user can carry several roles.
         */
        @Setter
        @Getter
        public List<String> roleCode;

    }
}
