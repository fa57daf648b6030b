package app.sideeffect3

import android.content.Context
import android.content.Intent

/**
 * Opens the Intent that [create] builds, with no navigation target; the form binders import to
 * navigate from a view model.
 */
fun NavigationHelper.navigate(create: (Context) -> Intent) = navigate(null, create)
