package com.ixverel.beautyplastic.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixverel.beautyplastic.backend.BackendStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command (see README "Start"): boots the app from its launcher with the backend
 * stand-in running, then takes the user's steps from -Dsteps (separated by ";") or from the file
 * named by -Dsteps.file (one a line):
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
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()
    private var screens = 0

    @Test
    fun start() {
        step("launch") { launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) }
        for (line in readSteps()) {
            val (verb, arg) = line.trim().split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            step(line) {
                when (verb) {
                    "open" -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.packageName))
                    "click" -> click(arg)
                    "type" -> type(arg.substringBefore('=', ""), arg.substringAfter('='))
                    "back" -> top()?.let { (it as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
                    "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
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
        runCatching { action(); settle() }.onFailure { println("step failed: " + causes(it)) }
        show()
    }

    private fun causes(error: Throwable): String =
        generateSequence(error) { it.cause }.take(4).joinToString(" <- ") { "${it.javaClass.name}: ${it.message}" }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    /** Starts the activity the intent resolves to, as Android would, on top of the stack. */
    private fun launch(intent: Intent) {
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) } ?: error("no activity handles $intent")
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack.indexOfFirst { it.get().javaClass.name == target.className }.takeIf { it >= 0 }
                ?.let { from -> stack.drop(from).forEach { it.get().finish() } }
        }
        removeFinished()
        val below = stack.lastOrNull()
        below?.let { runCatching { it.pause() } }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent.setComponent(target))
        stack.add(controller)
        runCatching { controller.setup() }.onFailure { stack.remove(controller); below?.resume(); throw it }
        below?.let { runCatching { it.stop() } }
    }

    /** Lets time and the app's work (main looper, network threads) run, following started and finished activities. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            generateSequence { shadowOf(app).nextStartedActivity }.take(10).toList().forEach { launch(it) }
            removeFinished()
        }
    }

    private fun removeFinished() {
        val wasTop = stack.lastOrNull()
        stack.filter { it.get().isFinishing }.forEach { controller ->
            stack.remove(controller)
            runCatching { controller.pause().stop().destroy() }
        }
        val now = stack.lastOrNull()
        if (now != null && now !== wasTop) runCatching { now.restart().resume() }
    }

    /** The windows to search and show: a showing dialog first, then the top activity. */
    private fun roots(): List<View> = listOfNotNull(
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
        top()?.window?.decorView
    )

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    private fun composeNodes(): Sequence<SemanticsNode> = roots().asSequence().flatMap { views(it) }
        .filter { it.isShown }.filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() }

    private fun matches(node: SemanticsNode, target: String) =
        node.config.getOrNull(SemanticsProperties.TestTag) == target ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == target } ||
            texts(node).any { it.trim() == target }

    private fun findView(target: String): View? {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        return roots().asSequence().flatMap { views(it) }.filter { it.isShown }.firstOrNull { view ->
            (id != 0 && view.id == id) ||
                (view is TextView && (view.text?.toString()?.trim() == target || view.hint?.toString() == target))
        }
    }

    private fun click(target: String) {
        findView(target)?.let { view ->
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                ?: error("$target is not clickable")
            return
        }
        val node = composeNodes().firstOrNull { matches(it, target) } ?: error("nothing shows \"$target\"")
        val action = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
        action?.action?.invoke() ?: error("$target is not clickable")
    }

    private fun type(field: String, text: String) {
        val view = if (field.isEmpty()) {
            roots().asSequence().flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { it.isShown }
        } else {
            findView(field) as? EditText
        }
        if (view != null) {
            view.requestFocus()
            view.setText(text)
            return
        }
        val node = composeNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            .firstOrNull { field.isEmpty() || matches(it, field) || it.children.any { child -> matches(child, field) } }
            ?: error("no field \"$field\"")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun show() {
        val activity = top()
        println("screen: ${activity?.javaClass?.name ?: "(no activity: the app is closed)"}")
        val shown = LinkedHashSet<String>()
        roots().flatMap { views(it).toList() }.filter { it.isShown }.forEach { view ->
            if (view is TextView) listOf(view.text, if (view is EditText) view.hint else null)
                .mapNotNull { it?.toString()?.trim() }.filter { it.isNotEmpty() }.forEach { shown.add(it) }
        }
        composeNodes().forEach { shown.addAll(texts(it).map { it.trim() }) }
        println("texts: " + shown.joinToString(" | "))
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val root = roots().lastOrNull() ?: return
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        if (root.width <= 0 || root.height <= 0) return
        val file = File("target/screens/%02d-%s.png".format(++screens, activity?.javaClass?.simpleName ?: "closed"))
        file.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        roots().reversed().forEach { it.draw(Canvas(bitmap)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $file")
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
            println("backend stand-in: ${backend?.baseUrl}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.shutdown()
        }
    }
}
