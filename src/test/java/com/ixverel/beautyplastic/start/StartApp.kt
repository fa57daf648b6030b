package com.ixverel.beautyplastic.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.ixverel.beautyplastic.helper.SessionHelper
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The start command (see README "Start"): boots the app from its launcher with the backend
 * stand-in running (with -Dtoken, as a user who signed in before), then takes the user's steps
 * from -Dsteps (separated by ";") or from the file named by -Dsteps.file (one a line):
 *
 *     open babi://…          an ACTION_VIEW link, as a tap on it would send it
 *     click TEXT|ID|IMAGE    the view or Compose node showing TEXT, with that id / test tag, or an image view showing that drawable
 *     click TARGET#N         the N-th view showing TARGET, where several show the same
 *     click TEXT>            a tap at the trailing end of the control showing TEXT, where its icon is (a chip's close mark)
 *     type [FIELD=]TEXT      into the field with that id, hint or label (else the first field)
 *     scroll                 moves the shown list (or scroll view, or Compose scrolling column) down by two thirds of its height
 *     pick                   answers the system's photo picker, opened by the step before, with a photo
 *     back                   the back key
 *     wait MS                let MS milliseconds pass
 *
 * After each step it prints the top activity and its visible texts, and with
 * -Drobolectric.graphicsMode=NATIVE saves a PNG of the window to target/screens/. Not a test:
 * surefire's default includes skip this name, -Dtest=StartApp selects it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private lateinit var host: AppHost
    private var screens = 0

    @Test
    fun start() {
        host = AppHost()
        // -Dtoken=…: a user who signed in on an earlier start (the access token the app keeps).
        System.getProperty("token")?.let { SessionHelper.saveAccessToken(it) }
        step("launch") { host.launchApp() }
        for (line in readSteps()) {
            val (verb, arg) = line.trim().split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            step(line) {
                when (verb) {
                    "open" -> host.open(arg)
                    "click" -> host.click(arg)
                    "type" -> host.type(arg.substringBefore('=', ""), arg.substringAfter('='))
                    "done" -> host.done(arg)
                    "scroll" -> host.roots().flatMap { host.views(it).toList() }.lastOrNull { it.isShown && it.canScrollVertically(1) }
                        ?.let { it.scrollBy(0, it.height * 2 / 3) } ?: host.scrollCompose().takeIf { it } ?: error("nothing shown scrolls down")
                    "pick" -> pick()
                    "back" -> host.back()
                    "wait" -> host.idle(arg.toLong())
                    else -> println("unknown step: $line")
                }
            }
        }
    }

    /** The user picks a photo (a small PNG) in the system's picker, and Android hands it to the activity that asked. */
    private fun pick() {
        val (picker, caller) = host.outside ?: error("no photo picker is open")
        val photo = File(host.app.cacheDir, "picked-$screens.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        shadowOf(caller ?: error("no activity asked")).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    private fun readSteps(): List<String> {
        val text = System.getProperty("steps.file")?.let { File(it).readText() }
            ?: System.getProperty("steps")?.replace(';', '\n') ?: ""
        return text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
    }

    /** Runs one step, lets the app settle, then prints the screen. A failure is printed, not thrown. */
    private fun step(name: String, action: () -> Unit) {
        println("\n== $name")
        runCatching { action(); host.settle() }.onFailure { println("step failed: " + causes(it)) }
        show()
    }

    private fun causes(error: Throwable): String =
        generateSequence(error) { it.cause }.take(4).joinToString(" <- ") { "${it.javaClass.name}: ${it.message}" }

    private fun show() {
        val activity = host.top()
        println("screen: ${activity?.javaClass?.name ?: "(no activity: the app is closed)"}")
        println("texts: " + host.texts().joinToString(" | "))
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val root = host.roots().lastOrNull() ?: return
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        if (root.width <= 0 || root.height <= 0) return
        val file = File("target/screens/%02d-%s.png".format(++screens, activity?.javaClass?.simpleName ?: "closed"))
        file.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The picture is drawn outside the frame that runs a view's animation (a sheet sliding in): it is drawn as ended.
        host.roots().forEach { root -> host.views(root).forEach { it.animation?.startTime = -100000L } }
        host.roots().reversed().forEach { it.draw(Canvas(bitmap)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $file")
    }

    companion object {
        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            println("backend stand-in: ${AppHost.backend.baseUrl}")
        }
    }
}
