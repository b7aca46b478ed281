/*
 * One row of a business opportunity filter form, shown as a title, a tag group, a text field or a
 * spinner as chosen by itemType. Tag rows hold nested instances in tagList. dataOnlyType tells
 * which filter criterion the row feeds, using the ONLY_TYPE constants. The chosen value is kept as
 * a string, and getStateValue reads it back as a number.
 */
package com.syvara.management.data.bean;

import android.text.InputType;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;
import app.login.ui.option.EnvOption;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * <p>
 * 商机筛选条件实体
 * </p>
 * <p>
 * BusinessOpportunityFilterVo
 * <p/>
 **/
public class BusinessOpportunityFilterVo extends BaseModel2 {


    public static final int ONLY_TYPE_USER_NAME = 1;
    public static final int ONLY_TYPE_USER_PHONE = 2;

    //商机状态
    public static final int ONLY_TYPE_BUSINESS_STATE = 3;

    //商机渠道
    public static final int ONLY_TYPE_BUSINESS_CHANEL = 4;

    public static final int ONLY_TYPE_FOLLOW_USER = 5;

    public static final int ONLY_TYPE_BUSINESS_SORT = 6;

    public static final int ONLY_TYPE_NETWORK_BUSINESS = 7;

    public static final int ONLY_TYPE_USER_WECHART = 8;


    /**
     * 是否默认选项
     */
    @Setter
    @Getter
    public boolean isDefault;

    /**
     * 输入最大长度
     */
    @Setter
    @Getter
    public int inputMaxLength = -1;

    /**
     * 输入类型
     */
    @Setter
    @Getter
    public int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * 标题
     */
    @Setter
    @Getter
    public String label;

    /**
     * 提示语
     */
    @Setter
    @Getter
    public String hint;

    /**
     * 选中状态的Value
     */
    @Setter
    @Getter
    public String value;

    /**
     * 标签列表
     */
    @Setter
    @Getter
    public List<BusinessOpportunityFilterVo> tagList;

    /**
     * 是否选中
     */
    @Setter
    @Getter
    public boolean isSelect;

    /**
     * 是否可以能多选
     */
    @Setter
    @Getter
    public boolean isCanMultipleChoice = true;

    /**
     * Defaults to TITLE_TYPE; using the constant before its declaration is legal because it is a
     * static final compile-time value.
     */
    @Setter
    @Getter
    public int itemType = TITLE_TYPE;

    /**
     * Row kind codes, in a range apart from the ONLY_TYPE codes 1 to 8.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int TAG_TYPE = 1002;
    public static final int EDIT_TYPE = 1003;
    public static final int SPINNER_TYPE = 1004;

    /**
     * 数据类型
     */
    @Setter
    @Getter
    public int dataOnlyType;


    @Setter
    @Getter
    public List<EnvOption> spinnerList;


    /**
     * 商机状态编号
     */
    @Setter
    public Integer stateValue;

    /**
     * Position of the chosen entry within spinnerList.
     */
    @Setter
    @Getter
    public int selectSpinnerIndex;

    /**
     * Derives the number from value, not from the stateValue field; for example "3" gives 3, while
     * "abc" or null gives null.
     */
    public Integer getStateValue() {
        // The isNumeric check keeps parseInt from throwing NumberFormatException on text that is
        // not a number.
        if (value != null && StringUtils.isNumeric(value)) {
            return Integer.parseInt(value);
        }
        return null;
    }
}
