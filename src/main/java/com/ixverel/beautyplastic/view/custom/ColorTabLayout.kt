/*
 * A TabLayout that colors each tab's label and the selection indicator from tabColors, one color
 * per tab position. Setting tabColors recolors the labels and sets the indicator to the first
 * color. Page listeners blend the indicator between neighbouring tab colors while a ViewPager
 * scrolls, then set it to the selected page's color. The indicator color is written by reflection
 * into TabLayout's private field. setupWithViewPager remembers its pager and listener, so
 * attaching again first removes the old listener.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import java.lang.reflect.InvocationTargetException
import kotlin.properties.Delegates

class ColorTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    /**
     * Only tabs that already exist as strip children are recolored here; tabs added later keep
     * their colors until the list is set again.
     */
    var tabColors : List<Int> by Delegates.observable(emptyList()) { property, oldValue, newValue ->
        setupTabTextColors(newValue)
        // An empty list leaves the indicator color as it was.
        if (newValue.getOrNull(0) != null)
            setSelectedTabIndicatorColor(newValue[0])
    }

    private fun gradientTabIndicatorInScroll(
        @ColorInt colorFrom: Int,
        @ColorInt colorTo: Int,
        offset: Float
    ) {
        // Alpha is dropped and Color.rgb gives an opaque result. For example, 0xFF0000 to 0x0000FF
        // at offset 0.5 gives red 255+(0-255)*0.5=127.5, which becomes 127, and blue 127, so the
        // result is rgb(127,0,127).
        val redFrom = colorFrom shr 16 and 0xFF
        val greenFrom = colorFrom shr 8 and 0xFF
        val blueFrom = colorFrom and 0xFF
        val redTo = colorTo shr 16 and 0xFF
        val greenTo = colorTo shr 8 and 0xFF
        val blueTo = colorTo and 0xFF
        val red = (redFrom + (redTo - redFrom) * offset).toInt()
        val green = (greenFrom + (greenTo - greenFrom) * offset).toInt()
        val blue = (blueFrom + (blueTo - blueFrom) * offset).toInt()
        val gradient = Color.rgb(red, green, blue)
        setupTabIndicatorSelectorColor(gradient)
    }

    internal fun setupTabTextColors(
        selectedTabColors: List<Int>,
        normalColor: Int = ContextCompat.getColor(Global.appContext, R.color.primary_text_color)
    ) {
        // The i-th color goes to the i-th tab. Extra colors find no child, and the safe casts turn
        // that into a no-op. Tabs beyond the list are left unchanged.
        var tabIndex = 0
        (getChildAt(0) as? ViewGroup)?.run {
            // The checked and selected states take the tab's color. The empty state set matches
            // any state, so it must stay last as the fallback to normalColor.
            selectedTabColors.forEach { tabSelectedColor ->
                    (getChildAt(tabIndex) as? ViewGroup)?.run {
                        ((getChildAt(1) as? MaterialTextView)?.setTextColor(
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(android.R.attr.state_selected),
                                    intArrayOf()
                                ),
                                intArrayOf(
                                    tabSelectedColor,
                                    tabSelectedColor,
                                    normalColor
                                )
                            )
                        ))
                    }
                tabIndex++
            }
        }
    }

    fun setupTabIndicatorSelectorColor(color: Int) {
        try {
            // If the field can't be found or set, the exception is printed and the indicator keeps
            // its previous color.
            val field = TabLayout::class.java.getDeclaredField("tabSelectedIndicatorColor")
            field.isAccessible = true
            field.setInt(this, color)
        } catch (ex: NoSuchFieldException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        } catch (ex: NoSuchMethodException) {
            ex.printStackTrace()
        } catch (ex: InvocationTargetException) {
            ex.printStackTrace()
        }
    }

    fun setupViewPager(viewPager: ViewPager?) {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This blends from the current page's color toward the next page's color. On the
                // last page, or past the end of the list, the next color is null and nothing
                // changes.
                if (tabColors.isEmpty()) return
                gradientTabIndicatorInScroll(
                    tabColors.getOrNull(position) ?: return,
                    tabColors.getOrNull(position + 1) ?: return,
                    positionOffset
                )
            }

            override fun onPageSelected(position: Int) {
                // A position outside tabColors leaves the indicator unchanged.
                setupTabIndicatorSelectorColor(tabColors.getOrNull(position) ?: return)
            }
        })
    }

    /**
     * These hold the pager and listener from the last setupWithViewPager call so that call can
     * detach them.
     */
    private var colorListenerPager: ViewPager? = null
    private var colorListener: ViewPager.OnPageChangeListener? = null

    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(viewPager, autoRefresh)
        // Removing the earlier listener first keeps repeated calls from stacking several color
        // listeners on a pager.
        colorListener?.let { colorListenerPager?.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (tabColors.isEmpty()) return
                gradientTabIndicatorInScroll(
                    tabColors.getOrNull(position) ?: return,
                    tabColors.getOrNull(position + 1) ?: return,
                    positionOffset
                )
            }

            override fun onPageSelected(position: Int) {
                setupTabIndicatorSelectorColor(tabColors.getOrNull(position) ?: return)
            }
        }
        viewPager?.addOnPageChangeListener(listener)
        // A null pager is stored too, so the next call has nothing to detach.
        colorListenerPager = viewPager
        colorListener = listener
    }
}
