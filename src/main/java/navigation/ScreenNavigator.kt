package navigation

import android.app.Activity
import com.ixverel.beautyplastic.helper.SchemeHandler

/**
 * Opens the screen that an activity's intent names by its link (a babi:// scheme or a web
 * address), the way a tap on that link would. An activity without a link opens nothing.
 */
object ScreenNavigator {
    fun navigate(activity: Activity?) {
        val scheme = activity?.intent?.dataString ?: return
        SchemeHandler.handleScheme(activity, scheme)
    }
}
