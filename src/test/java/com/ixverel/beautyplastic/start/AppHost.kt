package com.ixverel.beautyplastic.start

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixverel.beautyplastic.backend.BackendStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The host's part of a run (Robolectric in place of Android): it creates the manifest's content
 * providers, starts activities as Android would (a task stack, launch modes, the activities the app
 * starts and finishes), lets time pass, and finds, clicks and types into what the screen shows.
 * The start command (StartApp) and the tests drive the app through it.
 */
class AppHost {
    val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()

    companion object {
        /**
         * One backend stand-in for the whole run: the app's network clients are static and keep the
         * base URL they were first built with, so test classes that run after one another in the
         * same JVM must all talk to the same server. Touch it before the application is created.
         */
        val backend: BackendStandIn by lazy { BackendStandIn().start() }
    }

    init {
        // Each start is served the seed afresh: what a run before wrote or removed (a left account) does not carry on.
        backend.reset()
        // Frames come every 16 ms of the clock, as on a phone, so a running animation lets time pass.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Robolectric's native graphics runtime looks its JNI constants (the file descriptor and nio buffer classes) up on
        // their first use, with the JNIEnv of the thread that asked kept in one global: a second thread's first use at the
        // same moment overwrites it, the lookup then runs on that other thread's JNIEnv, a class is not found and the
        // runtime aborts the JVM ("JniConstants: Class not found: java/nio/FloatBuffer", a photo decoded on a background
        // thread). Android's runtime has them from its start; here a first use on this thread, before any screen runs, has them.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        }
        // Android creates the manifest's providers before the app runs; Robolectric only when asked.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Closes what is open, so an activity's collectors don't outlive its test. */
    fun close() {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        // Windows left open (a loading dialog still showing) close as the app's process ends, here
        // while their scheduled traversals' barriers are still in the looper, which Robolectric
        // clears between tests while it keeps the windows: a later dismiss then failed on them.
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.mapNotNull { windows.getRootView(it) }.forEach { windows.removeView(it, true) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The launcher icon's tap. */
    fun launchApp() = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** An ACTION_VIEW link, as a tap on it sends it. */
    fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))

    fun back() {
        top()?.let { (it as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The texts the screen shows: views' texts and hints, then Compose nodes' texts. */
    fun texts(): List<String> {
        val shown = LinkedHashSet<String>()
        roots().flatMap { views(it).toList() }.filter { it.isShown }.forEach { view ->
            if (view is TextView) listOf(view.text, if (view is EditText) view.hint else null)
                .mapNotNull { it?.toString()?.trim() }.filter { it.isNotEmpty() }.forEach { shown.add(it) }
        }
        composeNodes().forEach { shown.addAll(texts(it).map { it.trim() }) }
        return shown.toList()
    }

    fun top(): Activity? = stack.lastOrNull()?.get()

    /** The last intent that no activity here handles (the system's photo picker, a browser), with the activity that sent it. */
    var outside: Pair<Intent, Activity?>? = null
        private set

    /** Starts the activity the intent resolves to, as Android would, on top of the stack. */
    fun launch(intent: Intent) {
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) } ?: run { outside = intent to top(); error("no activity handles $intent") }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack.indexOfFirst { it.get().javaClass.name == target.className }.takeIf { it >= 0 }
                ?.let { from -> stack.drop(from).forEach { it.get().finish() } }
        }
        // singleTask/singleTop (the manifest's launch mode): the running one gets the intent, as on Android.
        val mode = app.packageManager.getActivityInfo(target, 0).launchMode
        val running = stack.lastOrNull { it.get().javaClass.name == target.className && !it.get().isFinishing }
        if (running != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (mode == ActivityInfo.LAUNCH_SINGLE_TOP && running === stack.last()))) {
            stack.drop(stack.indexOf(running) + 1).forEach { it.get().finish() }
            removeFinished()
            running.newIntent(intent.setComponent(target))
            return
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

    private val returned = HashSet<Activity>()

    /** Hands [finished]'s result to [caller], which started it for a result, as Android does when it finishes (once). */
    fun returnResult(finished: Activity, caller: Activity) {
        if (returned.add(finished)) shadowOf(caller).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    }

    /** Lets time and the app's work (main looper, network threads) run, following started and finished activities. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A Compose view measures changed content (a list's late rows) when it draws; Robolectric never draws.
            roots().flatMap { views(it).toList() }.filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(50)
            generateSequence { shadowOf(app).nextStartedActivity }.take(10).toList().forEach { launch(it) }
            removeFinished()
        }
    }

    /** Settles until [shown] holds, at most ten rounds; whether it holds. */
    fun settleUntil(shown: () -> Boolean): Boolean {
        repeat(10) {
            if (shown()) return true
            settle()
        }
        return shown()
    }

    private fun removeFinished() {
        val wasTop = stack.lastOrNull()
        stack.filter { it.get().isFinishing }.forEach { controller ->
            val below = stack.getOrNull(stack.indexOf(controller) - 1)
            stack.remove(controller)
            runCatching { controller.pause().stop().destroy() }
            // The one below gets the result if it started this one for a result.
            below?.let { runCatching { returnResult(controller.get(), it.get()) } }
        }
        val now = stack.lastOrNull()
        if (now != null && now !== wasTop) runCatching { now.restart().resume() }
    }

    /** The windows to search and show: a popup window the top activity shows (such as a drop-down picker) first, then a showing dialog (the top activity's newest still showing, also under a later, closed one such as a loading one; else the latest), then the top activity. */
    fun roots(): List<View> = listOfNotNull(
        (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<*>)
            .filterIsInstance<View>().lastOrNull { v -> v.javaClass.name.endsWith("PopupDecorView") && v.isShown && generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.any { it === top() } },
        (ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === top() } }
            ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })?.window?.decorView,
        top()?.window?.decorView
    )

    fun views(root: View): Sequence<View> = sequence {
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

    private fun findView(target: String): View? = findViews(target).firstOrNull()

    private fun findViews(target: String): Sequence<View> {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        val image = app.resources.getIdentifier(target, "drawable", app.packageName)
        return roots().asSequence().flatMap { views(it) }.filter { it.isShown }.filter { view ->
            (id != 0 && view.id == id) ||
                (image != 0 && view is ImageView && view.drawable?.let { shadowOf(it).createdFromResId } == image) ||
                (view is TextView && (view.text?.toString()?.trim() == target || view.hint?.toString() == target))
        }
    }

    fun click(target: String) {
        // Where a title reads as a button does, the button takes the tap. TARGET#N: the N-th view showing TARGET, where
        // several show the same (two lists' identical add-photo images).
        val nth = Regex("(.+)#(\\d+)").matchEntire(target)?.groupValues
        (nth?.let { findViews(it[1]).drop(it[2].toInt() - 1).take(1) }?.takeIf { it.any() } ?: findViews(target)).let { views -> views.firstOrNull { it.isClickable } ?: views.firstOrNull() }?.let { view ->
            // The tap goes to the nearest view that takes it, or to a list view's row (a dialog's choices) through its list,
            // as a finger's tap does. A tap on a disabled control does nothing, as on a device (performClick alone would click it).
            val tapped = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }
                ?: error("$target is not clickable")
            val list = tapped.parent as? AdapterView<*>
            if (!tapped.isClickable && list != null) {
                val position = list.getPositionForView(tapped)
                list.performItemClick(tapped, position, list.getItemIdAtPosition(position))
            } else if (tapped.isEnabled) tapped.performClick()
            return
        }
        // TARGET>: a finger's tap at the trailing end of the control showing TARGET, where its icon is (a chip's close mark).
        val end = target.endsWith(">")
        val node = nth?.let { n -> composeNodes().filter { matches(it, n[1]) }.drop(n[2].toInt() - 1).firstOrNull() }
            ?: composeNodes().firstOrNull { matches(it, target.removeSuffix(">")) } ?: linkNode(target) ?: error("nothing shows \"$target\"")
        val action = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            ?: error("$target is not clickable")
        // A text field (a read-only one too) is tapped as a finger taps it (down, a moment, up at its centre, through its window): a field
        // acts on its press, which the click action doesn't give (its click only focuses it). Other nodes take the action.
        val window = roots().firstOrNull { root -> views(root).filterIsInstance<RootForTest>().any { owner -> nodes(owner.semanticsOwner.rootSemanticsNode).any { it.layoutInfo === node.layoutInfo } } }
        val control = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.boundsInWindow
        val at = if (end) Offset(control.right - 2f, control.center.y) else node.boundsInWindow.center
        if (!end && generateSequence(node) { it.parent }.none { SemanticsProperties.EditableText in it.config } || window == null || at.x !in 0f..window.width.toFloat() || at.y !in 0f..window.height.toFloat()) { action.action?.invoke(); return }
        val down = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        idle(100)
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    /** A link word inside a text (a link annotation): the text's link node, which takes a finger's tap on the word. */
    private fun linkNode(word: String): SemanticsNode? = composeNodes().firstNotNullOfOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().firstNotNullOfOrNull { text ->
            text.getLinkAnnotations(0, text.length).indexOfFirst { text.substring(it.start, it.end) == word }.takeIf { it >= 0 }
        }?.let { i -> node.children.filter { SemanticsActions.OnClick in it.config }.getOrNull(i) }
    }

    /** Scrolls the Compose scroll container the screen shows (a scrolling column) down by two thirds of its height; whether one could. */
    fun scrollCompose(): Boolean = composeNodes().lastOrNull { node ->
        node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true
    }?.let { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, it.size.height * 2 / 3f) } == true

    fun type(field: String, text: String) {
        val view = editText(field)
        if (view != null) {
            view.requestFocus()
            view.setText(text)
            return
        }
        textNode(field).config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** Presses the keyboard's action key (such as Done) in the field, as a user does after typing. */
    fun done(field: String) {
        editText(field)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION); return }
        textNode(field).config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
    }

    private fun editText(field: String): EditText? = if (field.isEmpty()) {
        roots().asSequence().flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { it.isShown }
    } else {
        findView(field)?.let { found -> views(found).filterIsInstance<EditText>().firstOrNull() }
    }

    private fun textNode(field: String): SemanticsNode = composeNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        .firstOrNull { field.isEmpty() || matches(it, field) || it.children.any { child -> matches(child, field) } }
        ?: error("no field \"$field\"")
}
