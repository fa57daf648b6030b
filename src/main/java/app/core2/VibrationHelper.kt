/*
 * Vibrates the device with the API available on the running Android version. API 31 and above play
 * a predefined effect through VibratorManager, API 26 to 30 play a one-shot at default amplitude,
 * and older versions use a plain timed vibration. VibrateConfig carries both an amplitude and a
 * duration, but each path reads only one of them.
 */
package app.core2

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.RequiresApi

object VibrationHelper {
    fun vibrate2(context: Context, config: VibrateConfig) {
        when {
            // On API 31 and above, timeInMilliseconds is ignored and only amplitude.level is used.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> vibrateCombined(context, config)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> vibrateOneShot(context, config.timeInMilliseconds)

            else -> vibrateForDuration(context, config.timeInMilliseconds)
        }
    }

    @Suppress("DEPRECATION")
    private fun vibrateForDuration(context: Context, duration: Long) {
        val vibrator by lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
        vibrator.vibrate(duration)
    }

    @RequiresApi(android.os.Build.VERSION_CODES.O)
    @Suppress("deprecation")
    private fun vibrateOneShot(context: Context, duration: Long) {
        val vibrator by lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                duration, VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    @RequiresApi(android.os.Build.VERSION_CODES.S)
    private fun vibrateCombined(context: Context, config: VibrateConfig) {
        val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

        // Result unused
        config.amplitude
        val effectId = config.amplitude.level
        // The level goes straight in as the predefined effect id, so Tick passes 2; createParallel
        // plays that effect on every vibrator the manager controls.
        val combinedVibration = CombinedVibration.createParallel(VibrationEffect.createPredefined(effectId))

        manager.vibrate(combinedVibration)
    }

    /**
     * Duration defaults to 100 ms when it is not given.
     */
    data class VibrateConfig(
        val amplitude: Amplitude2,
        val timeInMilliseconds: Long = 100L
    )

    /**
     * Tick is the only level, so every config gives the same effect on API 31 and above.
     */
    sealed class Amplitude2(val level: Int) {
        object Tick : Amplitude2(2)
    }
}
