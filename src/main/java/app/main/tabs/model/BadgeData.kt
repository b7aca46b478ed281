package app.main.tabs.model

/** What a tab's badge shows: the number, and whether the number or the dot is on. */
class BadgeData {
    var isShow = false
    var isShowPaint = false
    var badgeNumber = 0
}
