package com.syvara.management.param

/**
 * List request by parentId whose authType always starts as role.
 */
class ToolsParam(parentId: String) : BaseListParam() {
    var parentId: String = parentId
    var authType = "role"

}
