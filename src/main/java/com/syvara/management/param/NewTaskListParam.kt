package com.syvara.management.param

/**
 * 任务列表请求参数
 */
class NewTaskListParam(var menuCode: String, var userId: String, var title: String? = null) : BaseListParam()
