/*
 * Model holding one category type, which starts at 7 until the setter replaces it.
 */
package app.message.model;

import app.core.fragment.model.BaseModel2;

public class MessageCategory extends BaseModel2 {

    public Integer categoryType=7;

    public Integer getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }
}
