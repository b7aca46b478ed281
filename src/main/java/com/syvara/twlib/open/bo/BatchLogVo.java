/*
 * Model that holds a list of OpenStateLogBo records, reachable both as a public field and through
 * its getter and setter.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class BatchLogVo extends BaseModel2 {
    public List<OpenStateLogBo> records;

    public List<OpenStateLogBo> getRecords() {
        return records;
    }

    public void setRecords(List<OpenStateLogBo> records) {
        this.records = records;
    }
}
