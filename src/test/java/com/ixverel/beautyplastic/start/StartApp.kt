package com.ixverel.beautyplastic.start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixverel.beautyplastic.helper.SessionHelper
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (see README "Start"): boots the app from its launcher with the backend
 * stand-in running (with -Dtoken, as a user who signed in before), then takes the user's steps
 * from -Dsteps (separated by ";") or from the file named by -Dsteps.file (one a line):
 *
 *     open babi://…          an ACTION_VIEW link, as a tap on it would send it
 *     click TEXT|ID          the view or Compose node showing TEXT, or with that id / test tag
 *     type [FIELD=]TEXT      into the field with that id, hint or label (else the first field)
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
                    "back" -> host.back()
                    "wait" -> host.idle(arg.toLong())
                    else -> println("unknown step: $line")
                }
            }
        }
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
