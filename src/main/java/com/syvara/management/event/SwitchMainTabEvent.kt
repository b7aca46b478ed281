package com.syvara.management.event

/**
 * Asks the main screen to show the tab at this index.
 */
class SwitchMainTabEvent(val index: Int)
