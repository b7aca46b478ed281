package app.main.tab.params

/** Handed by the main screen to the first tab; the tabs read nothing from it yet. */
class ComponentParams
