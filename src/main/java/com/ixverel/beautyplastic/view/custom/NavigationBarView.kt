/*
 * Toolbar view that puts its layout inside itself and shows a title, a back button, a home button
 * and up to three menu views built from NavigationMenu descriptions. Construction reads the title
 * and the home-button visibility from XML attributes, then wires the back and home click
 * listeners. setMenus rebuilds the action bar children through asMenuView. The color setters only
 * recolor the children present when they are called, so they belong after setMenus. The back
 * button runs the action given to setBackAction when one is set, otherwise it finishes the hosting
 * Activity.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import common.Action2
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.AppUtil
import app.ui.binding.ToolbarBinding
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.Styleable
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.dpToPx
import app.ui.setStyle as setTextStyle

/**
 * Navigation bar view(nav bar, toolbar)
 * @property context Context Required
 * @property attrs AttributeSet? Required
 * @property defStyleAttr Int Default:0
 * @constructor
 */
class NavigationBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Base for menu descriptions; id defaults to Int.MIN_VALUE, and padding, which is applied on
     * every side of the built view, defaults to 8 dp converted to pixels.
     */
    sealed class MenuItem2(
        open val id: Int = Int.MIN_VALUE,
        val padding: Int = 8.dpIntToPx
    )

    data class TextMenu(
        val text: String = "",
        val textAppearance: Int = -1,
        override val id: Int = Int.MIN_VALUE
    ) : MenuItem2()

    data class IconMenu(val resId: Int = -1, val tintResId: Int = -1, override val id: Int = Int.MIN_VALUE) :
        MenuItem2()

    /**
     * Pairs a menu description with its click handler; a null menu produces no view in setMenus,
     * and a null handler leaves the built view clickable but doing nothing.
     */
    data class NavigationMenu(
        val menu: MenuItem2?,
        val menuClickHandler: Action2?
    )

    /**
     * Lazy, so the layout is inflated the first time any member touches binding, which first
     * happens in init through the title setter.
     */
    private val binding: ToolbarBinding by lazy {
        inflateBinding(context, this)
    }

    /**
     * The initial empty value is stored without calling the setter; only later assignments push
     * text into the title view.
     */
    var title: String = ""
        set(value) {
            field = value
            binding.titleText.setText(value)
        }

    private var backAction: Action2? = null

    fun setBackAction(action: Action2) {
        backAction = action
    }

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            Styleable.NavigationBarView,
            defStyleAttr,
            0
        )
        // A missing title attribute and a null string both fall back to an empty title.
        title =
            if (ta.hasValue(Styleable.NavigationBarView_title)) ta.getString(
                Styleable.NavigationBarView_title
            ) ?: "" else ""
        // The home button stays hidden unless backToHome is set to true in XML.
        setVisibleBackToHome(if (ta.hasValue(Styleable.NavigationBarView_backToHome)) ta.getBoolean(
            Styleable.NavigationBarView_backToHome,
            false
        ) else false)
        // The typed array is released once both attributes are read, before the listeners are
        // bound.
        ta.recycle()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener {
            // 뒤로 가기 버튼을 누르면, backAction을 실행하고 없으면 finish한다.
            if (backAction != null) {
                backAction!!.invoke()
            } else {
                // With no back action set, this finishes the hosting Activity if the context is
                // one.
                finishActivity()
            }
        }
        binding.menuButton.setOnClickListener {
            EventTracker.trackHomeButtonClick()
            RedirectHelper.goMain(context)
        }
    }

    fun setBackButtonImage(@androidx.annotation.DrawableRes resId: Int) {
        binding.backButton.setImageResource(resId)
    }

    private fun inflateBinding(ctx: Context, parent: ViewGroup?): ToolbarBinding {
        val inflater: LayoutInflater = LayoutInflater.from(ctx)
        return ToolbarBinding.inflate(inflater, parent, true)
    }

    /**
     * Builds the view for one menu and attaches its handler; it returns null only when menu.menu
     * is null, since IconMenu and TextMenu are the only subclasses of the sealed MenuItem2.
     */
    private fun asMenuView(context: Context, menu: NavigationMenu): View? {
        return when (val menuItem = menu.menu) {
            is IconMenu -> context.createIconButton(menuItem).also {
                it.setOnClickListener {
                    menu.menuClickHandler?.invoke()
                }
            }

            is TextMenu -> context.createTextButton(menuItem).also {
                it.setOnClickListener {
                    menu.menuClickHandler?.invoke()
                }
            }

            else -> null
        }
    }

    /**
     * Replaces the navigation menus (at most 3)
     */
    fun setMenus(menus: Array<NavigationMenu>) {
        // More than three menus throws IllegalStateException before any existing menu views are
        // removed.
        check(menus.count() <= 3) { "[ERROR] menus.count() > 3(navigation bar menus count)" }
        // An empty array hides the action bar; for example, setMenus(emptyArray()) leaves it GONE
        // with no children.
        binding.actionBar.visibility = when (menus.count()) {
            0 -> View.GONE
            else -> View.VISIBLE
        }
        binding.actionBar.removeAllViews()
        // Null views are dropped, so child indexes follow the order of the non-null menus only;
        // getTextMenuItem and setNavigationItemColor rely on these indexes.
        menus.asSequence()
            .map { asMenuView(context, it) }
            .filter { it != null }
            .forEach { binding.actionBar.addView(it) }
    }

    /** The menu view at [index] when it is a text menu, else null. */
    fun getTextMenuItem(index: Int): TextView? = binding.actionBar.getChildAt(index) as? TextView

    /**
     * set navigation back button color
     */
    fun setNavigationBackButtonColor(@ColorInt color: Int) {
        binding.backButton.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * set navigation home button color
     */
    fun setNavigationHomeButtonColor(@ColorInt color: Int) {
        binding.menuButton.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * set menu item color
     */
    fun setNavigationItemColor(@ColorInt color: Int) {
        (0 until binding.actionBar.childCount).forEach {
            val child = binding.actionBar.getChildAt(it)
            // Text menus are AppCompatButton and get a text color, icon menus are
            // CheckableImageButton and get an image tint, and any other child is left alone.
            if (child is AppCompatButton) {
                child.setTextColor(color)
            } else if (child is CheckableImageButton) {
                child.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * set title text color
     */
    fun setNavigationTitleColor(@ColorInt color: Int) {
        binding.titleText.setTextColor(color)
    }

    fun setVisibleBackToHome(isVisibleBackToHome: Boolean) {
        binding.menuButton.visibility = if (isVisibleBackToHome) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Checking isFinishing keeps repeated taps from calling finish twice; a context that is not an
     * Activity makes this do nothing.
     */
    private fun finishActivity() {
        (context as? Activity)?.run {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Counts taps on the title; it is never reset, so after three taps every further tap opens the
     * developer screen.
     */
    private var developerTapCount = 0
    fun setupDeveloperMode(context: Context) {
        // Release builds never attach the title listener.
        if (!AppUtil.isDebugBuild()) return
        binding.titleText.setOnClickListener {
            if (!isAttachedToWindow || !AppUtil.isDebugBuild()) return@setOnClickListener
            // Worked count: taps one to three raise the counter from 0 to 3, and the fourth and
            // each later tap redirect.
            if (developerTapCount < 3) {
                developerTapCount += 1
            } else {
                RedirectHelper.goDeveloper(context)
            }
        }
    }

    /**
     * Create icon menu item
     * @receiver Context
     * @param menu IconMenu
     * @return View (Drawable Icon Button)
     */
    private fun Context.createIconButton(menu: IconMenu): View =
        CheckableImageButton(this).apply {
            id = menu.id
            setImageResource(menu.resId)
            // -1 is the default meaning no tint, so the image keeps its own colors.
            if (menu.tintResId != -1) {
                imageTintList = ContextCompat.getColorStateList(this@createIconButton, menu.tintResId)
            }
            setBackgroundResource(DrawableRes.nav_button_background)
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Each side has a minimum of 32 dp, converted with the context's density.
            minimumWidth = this@createIconButton.dpToPx(32)
            minimumHeight = this@createIconButton.dpToPx(32)
            setPadding(menu.padding)
        }

    /**
     * Create text menu item
     * @receiver Context
     * @param menu TextMenu
     * @return View (Button with text)
     */
    private fun Context.createTextButton(menu: TextMenu): View =
        AppCompatButton(this).apply {
            id = menu.id
            text = menu.text
            setTextStyle(menu.textAppearance)
            // Both the TextView minWidth/minHeight and the View minimum sizes are zeroed, so the
            // button shrinks to its text plus padding instead of keeping the theme's button
            // minimums.
            minWidth = 0
            minHeight = 0
            minimumWidth = 0
            minimumHeight = 0
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            gravity = Gravity.CENTER
            setPadding(menu.padding)
            // Resolves the theme's selectableItemBackground so the text button gets the standard
            // touch feedback without a custom drawable.
            val value = TypedValue()
            theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            setBackgroundResource(value.resourceId)
        }
}
