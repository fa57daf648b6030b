/*
 * Lays out a SectionTableLauncher as a grid of horizontal LinearLayout rows inside the container
 * binding's root, with one cell per item, and rebuilds the whole grid on every bind and on every
 * expand. renderLauncher splits the model's items into rows of columnCount. While the launcher is
 * closed it cuts the grid down to initialOpenLines rows that end in a "more" cell. It then hands
 * each item to a service, category or "more" builder according to its type. Service cells act as
 * tabs: updateItemSelection draws their selected look, and each ServiceLauncher's isSelected flag
 * records it, so a later render restores the selection. Tapping "more" sets isOpen on the model
 * and renders again, so the expanded state survives rebinding.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.RoundImageCategoryItemView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ContainerBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import ui.dpFloatToPx
import app.ui.dpIntToPx

class RawTableLauncherViewHolder(itemView: View) : BindingViewHolder<ContainerBinding>(itemView) {

    /**
     * Marker model that renderLauncher puts in the last visible row in place of a real item;
     * createItemView turns it into the "more" cell.
     */
    sealed class Launcher : Model() {
        object More : Launcher()
    }

    /**
     * Holds every cell that createIconItem builds with isTabItem false, which here means both
     * service and "more" cells. It is cleared at the start of each render, so it only holds views
     * of the current grid, and a tab click walks it to reset their look.
     */
    private val tabViews = ArrayList<View>()

    /**
     * Taken once from the inflated layout so that a launcher without backgroundColorRes gets a
     * fresh copy back after an earlier bind on this recycled holder painted a color.
     */
    private val defaultBackground = itemView.background?.constantState

    /**
     * The flag is stored on the model rather than the holder, so a recycled holder rebound to the
     * same launcher stays expanded; the whole grid is rebuilt rather than new rows being appended.
     */
    private fun expandLauncher(launcher: SectionTableLauncher, holder: RawTableLauncherViewHolder, view: View) {
        launcher.isOpen = true
        holder.renderLauncher(launcher)
    }

    /**
     * Builds one service cell on the shared icon layout. The stroke color set here is replaced
     * when updateItemSelection below applies the final look from service.isSelected.
     */
    private fun createServiceItem(layout: LinearLayout,launcher: SectionTableLauncher,service: ServiceLauncher): View {
        val v = createIconItem(layout, ColorRes.launcher_default, false)

        val roundRect = v.findViewById<RoundRectImageView>(ResourceIds.launcher_image)
        val title = v.findViewById<TextView>(ResourceIds.launcher_title)
        val newBadge = v.findViewById<View>(ResourceIds.launcher_new_badge)

        roundRect.setStrokeColor(
            ContextCompat.getColor(Global.requireAppContext(), launcher.selectedTabColor)
        )

        // A non-empty image string is loaded first; when it is null or empty, imageResId is loaded
        // if present, and with neither the cell keeps what createIconItem loaded.
        service.image.takeIf { !it.isNullOrEmpty() }?.let {
            roundRect.load(it)
        } ?:  service.imageResId?.let {
            roundRect.load(it)
        }

        title.text = service.title
        // newBadge is nullable, so null hides the badge the same way false does.
        if (service.newBadge== true) {
            showViews(newBadge)
        } else {
            goneViews(newBadge)
        }

        updateItemSelection(v, service.isSelected, launcher.selectedTabColor)

        v.setOnClickListener { onServiceItemClick(launcher ,this, v, service, it) }

        return v
    }

    /**
     * holder is always this holder, and view1 is the same clicked view as view. When isTabPossible
     * is false the click only opens the detail and leaves every selection as it was. Otherwise
     * both the view highlight and the model flags move to the clicked service, so they still agree
     * after a re-render.
     */
    private fun onServiceItemClick(launcher: SectionTableLauncher,
                                   holder: RawTableLauncherViewHolder,
                                   view: View,
                                   service: ServiceLauncher,
                                   view1: View) {

        if (launcher.isTabPossible) {
            // Resets every icon cell in tabViews before the clicked one is highlighted.
            holder.tabViews.forEach {
                updateItemSelection(it, false, launcher.selectedTabColor)
            }

            updateItemSelection(view, true, launcher.selectedTabColor)

            launcher.items
                .filterIsInstance<ServiceLauncher>()
                .forEach {
                it.isSelected = false
            }
            service.isSelected = true
        }

        // Runs after the selection update, whatever the value of isTabPossible.
        service.invokeDetailHandler()
    }



    /**
     * Selected: a 2dp stroke and a bold title, both in the given tab color. Unselected: a 1.5dp
     * stroke with fixed unselected stroke and title colors, and normal weight. color is a color
     * resource id, resolved through the app context.
     */
    private fun updateItemSelection(v: View, selected: Boolean, color: Int) {
        val roundRect = v.findViewById<RoundRectImageView>(ResourceIds.launcher_image)
        val title = v.findViewById<TextView>(ResourceIds.launcher_title)

        val (strokeWidth, borderColor) = when(selected){
            true -> {
                dpIntToPx(2) to
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    color
                )
            }
            false -> {
                dpFloatToPx(1.5f) to
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    ColorRes.launcher_unselected_stroke
                )
            }
        }

        roundRect.setStrokeWidth(strokeWidth)
        roundRect.setStrokeColor(borderColor)

        val titleColor = ContextCompat
            .getColor(
                Global.requireAppContext(),
                if (selected) color else ColorRes.launcher_unselected_title
            )

        title.setTextColor(titleColor)
        title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Starts from an empty root and an empty tabViews, so repeated binds of a recycled holder
     * neither stack old rows nor keep stale tab views.
     */
    private fun renderLauncher(launcher: SectionTableLauncher) {
        binding.root.removeAllViews()
        tabViews.clear()

        // A background color resource takes precedence; otherwise the original background comes
        // back, or none if the layout had no background.
        launcher.backgroundColorRes?.let {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    it
                )
            )
        } ?: binding.root.setBackground(defaultBackground?.newDrawable())


        // Example: 10 items in 4 columns split into rows of 4, 4 and 2, and the last row is simply
        // shorter.
        var itemList = launcher.items
            .chunked(launcher.columnCount)
            .toMutableList()

        // Int.MAX_VALUE means no limit. It is checked first, so the product is never computed for
        // it. Truncation needs more than initialOpenLines full rows. With 4 columns and 2 lines, 9
        // or more items show 7 items plus "more", while 8 items show all.
        if (
            !launcher.isOpen &&
            launcher.initialOpenLines != Int.MAX_VALUE &&
            launcher.items.size > launcher.initialOpenLines * launcher.columnCount
        ) {
            itemList = itemList.take(launcher.initialOpenLines).toMutableList()

            // the last visible row gives its last slot to the "more" item
            (itemList.lastOrNull()
                ?.toMutableList()
                ?: mutableListOf())
                .apply {
                    // Trace for 10 items, 4 columns and 2 lines: take keeps rows [1-4] and [5-8].
                    // The copy of [5-8] is removed from itemList, which list equality matches. It
                    // then drops item 8, gains More and is appended back, giving [1-4] and
                    // [5,6,7,More].
                    itemList.remove(this)
                    remove(last())
                    add(Launcher.More)
                }.let(itemList::add)
        }

        // Each row's weightSum equals columnCount and each cell gets weight 1 with zero width, so
        // every cell is 1/columnCount wide and a short last row leaves empty space on the right
        // instead of stretching.
        itemList.forEachIndexed { lir, row ->
            val linear = LinearLayout(binding.root.context)
            linear.orientation = LinearLayout.HORIZONTAL
            linear.weightSum = launcher.columnCount.toFloat()


            row.forEachIndexed { index, item ->
                linear.createItemView(item, launcher, index, lir, launcher.columnCount)
            }

            binding.root.addView(linear)
        }
    }

    /**
     * Items of any other type produce no view, so their slot in the row stays empty. columnIndex
     * and rowIndex are positions in the displayed grid, which may be truncated.
     */
    private fun LinearLayout.createItemView(
        item: Any,
        launcher: SectionTableLauncher,
        columnIndex: Int,
        rowIndex: Int,
        columnCount: Int
    ) {
        val createdView: View? = when (item) {
            is ServiceLauncher -> createServiceItem(this, launcher, item)
            is FavoriteCategory -> createCategoryItem(this, item, columnIndex, rowIndex, columnCount)
            is Launcher.More -> createMoreItem(this, launcher)
            else -> null
        }

        createdView?.let {
            addView(
                it,
                LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
            )
        }
    }

    /**
     * index is the 1-based position counted row by row: row 1, column 2 in 4 columns gives 1*4+2+1
     * = 7.
     */
    private fun createCategoryItem(
        layout: LinearLayout,
        category: FavoriteCategory,
        columnIndex: Int,
        rowIndex: Int,
        columnCount: Int
    ): View {
        // index 계산
        category.index = (rowIndex * columnCount) + columnIndex + 1

        // 자동 fallback 색상 처리
        val contentsColor = category.contentsColor
            ?: ContextCompat.getColor(Global.requireAppContext(), ColorRes.accent)

        val textColor = category.contentsTextColor
            ?: ContextCompat.getColor(Global.requireAppContext(), ColorRes.accent_text)

        // 뷰 생성
        val itemView = RoundImageCategoryItemView.create(
            layout.context, category, contentsColor, textColor
        )

        // 아이콘 tint 처리
        itemView.findViewById<CircleImageView>(ResourceIds.category_image).apply {
            // The tint repeats the same fallback as contentsColor, so the icon tint matches the
            // color passed to create.
            setImageTintList(ColorStateList.valueOf(
                category.contentsColor
                    ?: ContextCompat.getColor(Global.requireAppContext(), ColorRes.accent)
            ))
        }

        // Handler 처리
        itemView.setOnClickListener {  onCategoryClick(category, it) }

        itemView.setOnLongClickListener {  onCategoryLongClick(category, it) }


        return itemView
    }

    private fun onCategoryClick(category: FavoriteCategory, view: View) {
        category.invokeDetailHandler()
    }

    /**
     * Returning true marks the long press as consumed, so the click handler does not also fire
     * when the finger lifts.
     */
    private fun onCategoryLongClick(category: FavoriteCategory, view: View) : Boolean {
        category.invokeHandlerFor("long_click")
        return true
    }



    /**
     * The view is inflated against the row so its layout params can be resolved, but it is not
     * attached; createItemView adds it with its own weighted params. The same color resource is
     * passed to load and, once resolved, used as the stroke color.
     */
    private fun createIconItem(layout: LinearLayout, color: Int, isTabItem: Boolean): View {
        val v = LayoutInflater
            .from(itemView.context)
            .inflate(
                LayoutIds2.itemLauncherIcon,
                layout,
                false
            )

        val roundRect = v.findViewById<RoundRectImageView>(ResourceIds.launcher_image)
        roundRect.load(color)
        roundRect.setStrokeColor(
            ContextCompat.getColor(
                Global.requireAppContext(),
                color
            )
        )

        if (!isTabItem) {
            tabViews.add(v)
        }

        return v
    }

    /**
     * Starts from the shared icon layout with the default color, then loads the more icon; its
     * click re-renders the whole grid expanded.
     */
    private fun createMoreItem(layout: LinearLayout, parent: SectionTableLauncher): View {
        val v = createIconItem(layout, ColorRes.launcher_default, false)

        val roundRect = v.findViewById<RoundRectImageView>(ResourceIds.launcher_image)
        roundRect.load(DrawableRes.ic_launcher_more)

        v.setOnClickListener { expandLauncher(parent, this, it) }

        return v
    }

    /**
     * The model must be a SectionTableLauncher; any other type makes the cast throw.
     */
    override fun bindItem(model: Model) {
        bindLauncher(model as SectionTableLauncher)
    }

    fun bindLauncher(data: SectionTableLauncher) {
        renderLauncher(data)
    }

    override fun createBinding(itemView: View): ContainerBinding {
        return ContainerBinding.bind(itemView)
    }
}
