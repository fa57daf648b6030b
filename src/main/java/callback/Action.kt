package callback

/**
 * A callback with no arguments and no result, such as the click handler a header hands its view.
 */
fun interface Action {
    fun invoke()
}
