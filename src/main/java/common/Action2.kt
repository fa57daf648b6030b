package common

/** A click or dismiss callback with no arguments. */
typealias Action2 = () -> Unit
