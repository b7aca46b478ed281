package app.main.manage.web.model

/** The room a page asks to open: its space type, id and name. */
class OpenDoorVo {
    var spaceType: Int? = null
    var spaceId: String? = null
    var name: String? = null
}
