package common

/**
 * A user intent handed to a BaseViewModel. intentType names its kind; work started for an intent
 * is tagged with it, so a newer intent of the same kind replaces the older one's work.
 */
interface ViewIntent {
    val intentType: String
        get() = javaClass.simpleName
}
