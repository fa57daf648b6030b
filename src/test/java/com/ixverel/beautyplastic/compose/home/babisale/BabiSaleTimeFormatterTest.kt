/*
 * Checks that BabiSaleTimeFormatter.formatOpenTime labels an opening on the next calendar day as
 * tomorrow even when a clock shift falls between the two days. The test fixes the default time
 * zone and sets the server clock's current time.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import android.os.SystemClock
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.ServerClock
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BabiSaleTimeFormatterTest {
    /**
     * The default zone is saved when the test object is built and restored after each test, so the
     * New York zone does not reach other tests.
     */
    private val savedZone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(savedZone)
    }

    private fun date(day: Int, hour: Int): Date =
        Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day, hour, 0) }.time

    private fun setServerTime(now: Date) {
        // Writes ServerClock's static fields lastSyncTime and elapsedAtSync by reflection, pairing
        // the given date with the current elapsed realtime.
        ServerClock::class.java.getDeclaredField("lastSyncTime").apply { isAccessible = true }.set(null, now)
        ServerClock::class.java.getDeclaredField("elapsedAtSync").apply { isAccessible = true }
            .setLong(null, SystemClock.elapsedRealtime())
    }

    @Test
    fun openingTomorrowAcrossDaylightSavingIsLabelledTomorrow() {
        // Clocks go forward on 8 March 2026 in New York, so midnight to midnight into 9 March is 23 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        setServerTime(date(8, 12))
        val context = RuntimeEnvironment.getApplication()

        // Worked: now is 8 March 12:00 and the opening is 9 March 15:00, one calendar day later.
        // The starts of those two days lie 23 hours apart, short of a full 24.
        val label = BabiSaleTimeFormatter.formatOpenTime(context, date(9, 15))

        // The label is passed as the message so a failure shows the text produced.
        assertTrue(label, label.startsWith(context.getString(R.string.timesale_card_tomorrow)))
    }
}
