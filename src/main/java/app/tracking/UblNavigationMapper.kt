package app.tracking

import com.pritalix.presentation.user_tracking.UblNavigation
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation as TrackedUblNavigation

/**
 * Turns a screen's UblNavigation into the tracker's constant of the same name; a screen without
 * one is sent as NONE.
 */
object UblNavigationMapper {
    fun map(navigation: UblNavigation?): TrackedUblNavigation =
        navigation?.let { TrackedUblNavigation.valueOf(it.name) } ?: TrackedUblNavigation.NONE
}
