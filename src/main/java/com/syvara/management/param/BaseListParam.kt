package com.syvara.management.param

import app.core.fragment.model.BaseModel2

/**
 * Paging base for list requests, defaulting to page 1 of 20 items.
 */
open class BaseListParam(
    var currentPage: Int = 1,
    var pageSize: Int = 20
) : BaseModel2()
