/*
 * Recreates a test activity while a dialog is showing, then looks up the fragment tagged
 * CheckDialog. For CheckDialogBuilder, the ConfirmDialogFragment is restored and shows its
 * message. For CheckDialogHelper, nothing remains under that tag.
 */
package com.ixverel.beautyplastic.helper

import android.os.Looper
import android.widget.TextView
import app.dialog.ConfirmDialogFragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A confirm dialog still showing when its screen is recreated shows its message again. */
@RunWith(RobolectricTestRunner::class)
class CheckDialogBuilderTest {
    @Test
    fun recreatedDialogKeepsItsMessage() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        CheckDialogBuilder(controller.get().supportFragmentManager).setTitle("알림").setMessage("메시지").show()
        // Idling the main looper runs the pending fragment work, so the dialog is added before
        // recreate and restored after it.
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("CheckDialog") as ConfirmDialogFragment
        assertEquals("메시지", dialog.requireDialog().findViewById<TextView>(R.id.message).text.toString())
        // Takes the recreated activity through to destroyed before the test returns.
        controller.pause().stop().destroy()
    }

    /** A check dialog still showing when its screen is recreated has lost its texts and actions, so it closes. */
    @Test
    fun recreatedCheckDialogCloses() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        CheckDialogHelper(controller.get().supportFragmentManager).setTitleText("알림").setYesButtonAction("확인").showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // This check shows the dialog was present first, so the null after recreation comes from
        // the recreation and not from a dialog that never showed.
        org.junit.Assert.assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("CheckDialog"))
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertNull(controller.get().supportFragmentManager.findFragmentByTag("CheckDialog"))
        controller.pause().stop().destroy()
    }
}
