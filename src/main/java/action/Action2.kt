package action

/** A handler that takes nothing and answers nothing: a click, a dismiss, the end of a request. */
typealias Action2 = () -> Unit
