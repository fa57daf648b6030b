package hooks

/**
 * Runs the registered listener just before SnackBarHelper shows each snack bar; with none
 * registered, showing goes on unchanged.
 */
object SnackBarShowHook {
    @Volatile
    var listener: (() -> Unit)? = null

    fun onBeforeShow() {
        listener?.invoke()
    }
}
