package app.detail.model

/** How many items the page lets the user choose. */
class CountBean {
    var count: Int? = null
}
