// Stand-in for the timestamp formatter of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: epoch milliseconds as local date and time for log lines.
package co.ab180.airbridge.retry

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    fun format(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(millis))
}
