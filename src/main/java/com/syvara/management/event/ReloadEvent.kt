package com.syvara.management.event

/**
 * A web page asked the screens below it to reload.
 */
class ReloadEvent
