/*
 * Request body for marking messages read. The list fragments set primaryKey to one message's key
 * and leave readAllFlag at its default of false.
 */
package app.message.model;

import app.core.fragment.model.BaseModel2;

public class MessageReadRecord extends BaseModel2 {

    public Boolean readAllFlag = false;

    public String primaryKey;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public Boolean getReadAllFlag() {
        return readAllFlag;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setReadAllFlag(Boolean readAllFlag) {
        this.readAllFlag = readAllFlag;
    }
}
