package app.core.bus.event

/**
 * An event of the bus: a code saying what happened, and its payload (e.g. a recording's path).
 */
class MessageEvent(val payload: String, val code: Int)
