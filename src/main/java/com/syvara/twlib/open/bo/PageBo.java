/*
 * Paging bean carrying a module key, a data key, and the page and pageNumber integers. The key
 * accessors are overridden to read and write the key field inherited from BaseModel2.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

public class PageBo extends BaseModel2 {
    public String moduleKey;

    /**
     * page and pageNumber are ints, so they read 0 when never set.
     */
    public int page;

    public int pageNumber;

    public String dataKey;


    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * There is no key field in this class, so this returns the inherited field.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String primaryKey) {
        this.key = primaryKey;
    }
}
