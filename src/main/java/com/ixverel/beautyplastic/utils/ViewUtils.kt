/*
 * Stateless Android view helpers: dp and px conversion, screen and status-bar sizes, showing,
 * hiding and detecting the soft keyboard, badge styling from flags or levels, and bitmap
 * downscaling. Every helper that needs a Context reads Global.requireAppContext(), so they work
 * only once that context is available. setupInsetsListener hooks the decor view on API 35 and
 * above. Each insets dispatch then runs applyWindowInsets, which sets the content root's margins
 * to the system bars, lifts the input container above the keyboard and scrolls the list to its
 * first item.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.Global
import resources.Colors
import resources.Drawables
import resources.Strings

object ViewUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // applyDimension multiplies dp by the display density, and toInt truncates the result. For
        // example, 1.5f dp at density 2.75 gives 4.125, which becomes 4 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Global.requireAppContext().resources.displayMetrics
        ).toInt()
    }
    /**
     * dp转px
     */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int {
        // Same conversion for whole dp values; 36 dp at density 3.0 gives 108 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Global.requireAppContext().resources.displayMetrics
        ).toInt()
    }

    /**
     * 处理窗口键盘的变化
     */
    private fun applyWindowInsets(
        activity: AppCompatActivity,
        topContainer: ViewGroup?,
        recyclerView: RecyclerView?,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // 获取键盘高度
        val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // 获取系统栏高度（导航栏、状态栏）
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // On every dispatch, the content root's top and bottom margins are set to the status bar
        // and navigation bar heights, while its left and right margins stay as they were.
        val rootView = activity.findViewById<View>(android.R.id.content)
        (rootView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginParams ->
            marginParams.setMargins(
                marginParams.leftMargin,
                systemBarsInsets.top, //  状态栏高度
                marginParams.rightMargin,
                systemBarsInsets.bottom // 导航栏高度
            )
        }
        // The IME inset already includes the navigation bar, which the root margin covers, so that
        // height is subtracted. For example, an IME bottom of 900 with a navigation bar of 120
        // gives a bottom margin of 780.
        if (bottom > 0) {

            // 处理输入框
            topContainer?.layoutParams = (topContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = bottom - systemBarsInsets.bottom
            }
            // 处理列表
            recyclerView?.post{
                // post() runs the smooth scroll to adapter position 0 after the current message,
                // once the margin change has been handled.
                recyclerView.scrollToTop()
            }
        }else{
            topContainer?.layoutParams = (topContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // When the keyboard is hidden, the input container's bottom margin goes back to 0.
                bottomMargin = 0
            }
        }
        // The insets are returned exactly as received.
        return insets
    }
    private fun RecyclerView?.scrollToTop() {
        this?.smoothScrollToPosition(0)
    }
    /**
     * 移除浅色状态栏标志（状态栏图标恢复为浅色）
     */
    fun clearLightStatusBar(view: View) {
        val flags = view.systemUiVisibility
        // Only the LIGHT_STATUS_BAR bit is cleared; every other visibility flag keeps its value.
        view.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * 等比例缩放图片（最长边缩放为 maxSize，正方形不缩放）
     */
    fun scaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
        val width = image.width
        val height = image.height
        // A 4000x3000 image with maxSize 1000 has a ratio of 1.333 and becomes 1000x750, while
        // 3000x4000 becomes 750x1000. Images smaller than maxSize are scaled up, and a square
        // image is returned as is at any size.
        val ratio = width.toFloat() / height.toFloat()

        // 横向比例过大 → 限制宽度
        if (ratio > 1) {
            val targetWidth = maxSize
            val targetHeight = (maxSize / ratio).toInt()
            return Bitmap.createScaledBitmap(image, targetWidth, targetHeight, true)
        }
        // 竖向比例过大 → 限制高度
        else if (ratio < 1) {
            val targetHeight = maxSize
            val targetWidth = (maxSize * ratio).toInt()
            return Bitmap.createScaledBitmap(image, targetWidth, targetHeight, true)
        }
        // 正方形直接返回
        else {
            return image
        }
    }

    /**
     * 获取状态栏高度（像素值）
     * @return 状态栏高度，如果系统没有则返回0
     */
    fun getStatusBarHeight(): Int {
        // The framework dimension is looked up by name; an id of 0 means it does not exist, and
        // then 0 is returned.
        val resourceId = Global.requireAppContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            Global.requireAppContext().resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = Global.requireAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Both screen-size helpers read the app context's default display metrics.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = Global.requireAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
    /**
     * 隐藏输入框键盘
     */
    fun hideKeyboard(editText: EditText?) {
        // Focus is cleared first. A null editText passes a null window token to
        // hideSoftInputFromWindow.
        editText?.clearFocus()
        val imm = Global.requireAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.windowToken, 0)
    }
    /**
     * 判断软键盘是否显示
     * @param rootView 根视图（通常是 Activity 的 DecorView 或根布局）
     * @return true=键盘显示，false=键盘隐藏
     */
    fun isKeyboardVisible(rootView: View): Boolean {
        val rect = Rect()
        // 获取应用窗口可见区域（去除状态栏和键盘）
        rootView.getWindowVisibleDisplayFrame(rect)
        val displayMetrics = rootView.resources.displayMetrics
        // 根视图底部与可见区域底部的差值大于 100dp 时视为键盘显示
        return rootView.bottom - rect.bottom > 100 * displayMetrics.density
    }

    /**
     * px转dp
     */
    fun pxToDp(pixel: Float):Float{
        // The inverse of dpToPx without rounding; 300 px at density 3.0 gives 100f.
        val density = Global.requireAppContext().getResources().getDisplayMetrics().density
        return pixel/density
    }

    /**
     * 徽标对应不同标签
     */
    fun setBadge(tvBadge: TextView, is_best: Boolean, is_liked: Boolean, is_vote: Boolean){
        tvBadge.visibility = View.VISIBLE
        // Only one badge is shown, in the order liked, then best, then vote; with no flag set, the
        // view is set to GONE. The width is written straight into the existing layoutParams: 36,
        // 32 or 36 dp.
        if(is_liked){
            // 我喜欢
            tvBadge.setBackgroundResource(Drawables.bg_badge_liked)
            tvBadge.text = Global.requireAppContext().resources.getString(Strings.badge_liked)
            // The one-argument Resources.getColor does not apply a theme.
            tvBadge.setTextColor(Global.requireAppContext().resources.getColor(Colors.text_badge))
            tvBadge.layoutParams.width = dpToPxInt(36)
        }else if(is_best) {
            // 最完美答案
            tvBadge.setBackgroundResource(Drawables.bg_badge_best)
            tvBadge.text = Global.requireAppContext().resources.getString(Strings.badge_best)
            tvBadge.setTextColor(Global.requireAppContext().resources.getColor(Colors.text_badge))
            tvBadge.layoutParams.width = dpToPxInt(32)
        }else if(is_vote){
            // 投票
            tvBadge.setBackgroundResource(Drawables.bg_badge_vote)
            tvBadge.text = Global.requireAppContext().resources.getString(Strings.badge_vote)
            tvBadge.setTextColor(Global.requireAppContext().resources.getColor(Colors.text_badge_vote))
            tvBadge.layoutParams.width = dpToPxInt(36)
        }else{
            tvBadge.visibility = View.GONE
        }
    }
    /**
     * 等级徽标
     */
    fun setLevelBadge(tvLevelBadge:TextView, level: Int?) {
        // A null level returns without touching the view, so a reused view keeps its previous text
        // and style. Levels 1–10, 11–20, 21–30 and 31–40 each get their own style, and 0,
        // negatives and levels above 40 share the other style. For example, level 25 uses the
        // 21_30 style and shows Lv.25.
        level?.let { level->
            //1-10级徽标
            if (level > 0 && level < 11) {
                tvLevelBadge.setBackgroundResource(Drawables.bg_level_1_10)
                tvLevelBadge.setTextColor(ContextCompat.getColor(Global.requireAppContext(), Colors.text_level_1_10))
            }
            //11-20级徽标
            else if (level > 10 && level < 21) {
                tvLevelBadge.setBackgroundResource(Drawables.bg_level_11_20)
                tvLevelBadge.setTextColor(ContextCompat.getColor(Global.requireAppContext(), Colors.text_level_11_20))
            }
            // 21-30级
            else if (level > 20 && level < 31) {
                tvLevelBadge.setBackgroundResource(Drawables.bg_level_21_30)
                tvLevelBadge.setTextColor(ContextCompat.getColor(Global.requireAppContext(), Colors.text_level_21_30))
            }
            // 31-40级
            else if (level > 30 && level < 41) {
                tvLevelBadge.setBackgroundResource(Drawables.bg_level_31_40)
                tvLevelBadge.setTextColor(ContextCompat.getColor(Global.requireAppContext(), Colors.text_level_31_40))
            }
            // 其他等级（大于40级或小于1级）
            else {
                tvLevelBadge.setBackgroundResource(Drawables.bg_level_other)
                tvLevelBadge.setTextColor(ContextCompat.getColor(Global.requireAppContext(), Colors.text_level_other))
            }
            tvLevelBadge.text = "Lv.$level"
        }?:return
    }


    /**
     * 设置键盘适配监听器
     * 确保窗口内衬（如状态栏/导航栏高度）动态生效
     */
    fun AppCompatActivity.setupInsetsListener(inputLayout: ViewGroup?, recyclerView: RecyclerView?) {
        // 仅在 Android 15（API 35）及以上处理
        if (Build.VERSION.SDK_INT >= 35) {
            // Below API 35, no listener is set. On API 35 and above, this replaces any insets
            // listener already on the decor view.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                applyWindowInsets(this, inputLayout, recyclerView, v, insets)
            }
        }
    }

    /**
     * 显示软键盘并激活输入框
     * @param editText 需要获取焦点的输入框
     */
    fun showKeyboard(editText: EditText?) {
        // The field is focused first, and then showSoftInput is called with flags 0 through the
        // app-context InputMethodManager.
        editText?.requestFocus()
        val imm = Global.requireAppContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
