package app.main.manage.web.model

/** A page's analytics hit. */
class PageMonitorVo {
    var pageName: String? = null
    var pageRoute: String? = null
    var actionName: String? = null
    var duration_ms: Long = 0
}
