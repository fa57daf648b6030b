package state

/**
 * A value an activity keeps for the screen it brings back after being recreated (e.g. the page
 * of a detail screen to restore).
 */
class ResurrectionState(var value: Int)
