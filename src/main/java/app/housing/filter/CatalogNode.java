/*
 * Describes one node of a catalog tree. Its children field nests more nodes of the same type, and
 * each node also holds a code, name, parent id, level, audit times and users, and display flags.
 * Nodes only hold values: setters store what they are given, and nothing here links a child back
 * to its parent or keeps parentId and children consistent. isFolder reports whether catalogFlag
 * equals FOLDER.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;

import java.util.List;

/**
 * 区域和分组model
 */
public class CatalogNode extends BaseModel2 {
    //----------------------常量--------------------//
    public static final int FOLDER = 1;
    //文件夹
    //----------------------成员属性--------------------//
    public int catalogFlag;
    /**
     * Child nodes of the same type, so a tree of any depth can be nested. The field stays null
     * until it is set, and getChildren returns this same list instance rather than a copy.
     */
    public List<CatalogNode> children;
    public String code;
    /**
     * Create and update times are stored as raw longs with no conversion here; a node that never
     * had them set keeps 0.
     */
    public long createTime;
    public String createUser;
    public String description;
    public String icon;
    /**
     * Backs both isUsed() and setUsed. The field and the getter share a name, which Java allows
     * because fields and methods are looked up separately.
     */
    public boolean isUsed;
    public int level;
    public String name;
    public String parentId;
    public String primaryKey;
    public boolean showFlag;
    public String sortNo;
    public int status;
    public String tagPath;
    public String type;
    public long updateTime;
    public String updateUser;
    public String useType;
    //----------------------成员方法--------------------//
    public int getCatalogFlag() {
        return this.catalogFlag;
    }

    public List<CatalogNode> getChildren() {
        return this.children;
    }

    public String getCode() {
        return this.code;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    public String getSortNo() {
        return this.sortNo;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTagPath() {
        return this.tagPath;
    }

    public String getType() {
        return this.type;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdateUser() {
        return this.updateUser;
    }

    public String getUseType() {
        return this.useType;
    }

    public boolean isFolder() {
        // Compares against the literal 1, which is the value of FOLDER. Any other catalogFlag is
        // not a folder, including the default 0 of a freshly built node.
        return this.catalogFlag == 1;
    }

    public boolean isShowFlag() {
        return this.showFlag;
    }

    public boolean isUsed() {
        return this.isUsed;
    }

    public void setCatalogFlag(final int catalogFlag) {
        this.catalogFlag = catalogFlag;
    }

    public void setChildren(final List<CatalogNode> children) {
        this.children = children;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(final String createUser) {
        this.createUser = createUser;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setPrimaryKey(final String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setShowFlag(final boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setSortNo(final String sortNo) {
        this.sortNo = sortNo;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTagPath(final String tagPath) {
        this.tagPath = tagPath;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUpdateTime(final long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(final String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUseType(final String useType) {
        this.useType = useType;
    }

    /**
     * Writes the isUsed field. The setter is named setUsed so that it pairs with the isUsed()
     * getter.
     */
    public void setUsed(final boolean isUsed) {
        this.isUsed = isUsed;
    }
}
