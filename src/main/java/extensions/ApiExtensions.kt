package extensions

import com.google.gson.JsonObject
import network.ApiResult
import app.ui.dpIntToPx as appDpIntToPx
import app.ui.parseJsonObject as parseAppJsonObject
import app.ui.showError as showAppError

/** Shows the failure's error the way NetworkErrorHandler shows a server error. */
fun ApiResult.Failure.showError() = showAppError()

/** The text as a JSON object, or null when it is null or not a JSON object. */
fun String?.parseJsonObject(): JsonObject? = this?.parseAppJsonObject()

/** This many dp in pixels, on the app's display. */
fun dpIntToPx(dp: Int): Int = appDpIntToPx(dp)
