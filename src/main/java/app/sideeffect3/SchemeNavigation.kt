package app.sideeffect3

/** Opens a scheme (a babi:// link or a web address); a null scheme is passed on as is. */
fun NavigationHelper.navigateScheme(scheme: String?) = push(scheme)

fun NavigationHelper.pushScheme(scheme: String?) = push(scheme)
