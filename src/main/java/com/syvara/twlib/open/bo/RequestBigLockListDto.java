package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/** The lock-list request: the room name typed in the search box, empty for the whole list. */
public class RequestBigLockListDto extends BaseModel2 {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
