package com.syvara.management.param

/**
 * List request adding a queryTag to the inherited paging fields.
 */
class MctBusinessListParam(var queryTag: String): BaseListParam()
