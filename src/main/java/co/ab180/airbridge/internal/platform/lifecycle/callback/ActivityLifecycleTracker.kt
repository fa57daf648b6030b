/*
 * Turns activity callbacks into app-level lifecycle events sent to LifecycleManager. One counter
 * tracks started activities and one tracks created ones, while two flags record whether launch was
 * reported and whether the app is in the foreground. LAUNCHED is sent for the first activity,
 * FOREGROUNDED on return, BACKGROUNDED when no activity is started, and STOPPED when none remains
 * created. Callbacks from an activity changing configuration cannot emit, so a rotation does not
 * look like leaving or returning.
 */
package co.ab180.airbridge.internal.platform.lifecycle.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.ab180.airbridge.lifecycle.LifecycleManager
import co.ab180.airbridge.lifecycle.model.LifecycleType
import java.util.concurrent.atomic.AtomicBoolean

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var createdCount = 0
    private val launched = AtomicBoolean(false)
    private val foregrounded = AtomicBoolean(false)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount += 1
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCount -= 1
        // No flag guards this, so STOPPED is emitted each time the count falls to zero or below.
        if (!activity.isChangingConfigurations && createdCount <= 0) {
            LifecycleManager.emitEvent(
                LifecycleType.STOPPED,
                activity
            )
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount -= 1
        if (!activity.isChangingConfigurations && startedCount <= 0) {
            // Checking and clearing the flag makes BACKGROUNDED fire once per foreground period.
            if (foregrounded.get()) {
                foregrounded.set(false)
                LifecycleManager.emitEvent(
                    LifecycleType.BACKGROUNDED,
                    activity
                )
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount += 1
        // After launch, an activity created while backgrounded reports FOREGROUNDED here.
        // onActivityResumed then finds the flag already set and stays silent.
        if (launched.get() && !foregrounded.get() && !activity.isChangingConfigurations) {
            foregrounded.set(true)
            LifecycleManager.emitEvent(LifecycleType.FOREGROUNDED, activity)
        } else if (createdCount == 1 &&
            !launched.getAndSet(true) &&
            !foregrounded.getAndSet(true) &&
            !activity.isChangingConfigurations
        ) {
            // First activity created: report the launch once.
            LifecycleManager.emitEvent(LifecycleType.LAUNCHED, activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Covers returning to an existing activity: getAndSet emits only when the flag was false.
        if (launched.get() && !foregrounded.getAndSet(true) && !activity.isChangingConfigurations) {
            LifecycleManager.emitEvent(LifecycleType.FOREGROUNDED, activity)
        }
    }

}
