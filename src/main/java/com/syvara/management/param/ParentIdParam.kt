package com.syvara.management.param

/**
 * List request filtered by parentId, with the inherited paging fields.
 */
class ParentIdParam(var parentId: String): BaseListParam()
