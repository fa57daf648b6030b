package snackbar

/**
 * One global snack bar to show: the message text. GlobalSnackBarManager queues these.
 */
data class SnackBarRequest(val message: String)
