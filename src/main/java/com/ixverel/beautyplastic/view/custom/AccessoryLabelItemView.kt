/*
 * Builds a labeled row by inflating a layout into itself and exposing setters for its title, sub
 * text, option text and option image. The root and each child are looked up lazily on first use.
 * During construction, XML attributes fill in the initial title, option text, image and image
 * visibility. Clicks on the item layout are delivered either through a plain listener or through
 * an Rx click stream composed with bindUntilEvent2 for the detached-from-window event.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixverel.beautyplastic.view.layout.LayoutEvent
import com.ixverel.beautyplastic.view.layout.RxFrameLayout
import core.CoreResources
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.resources3.Styleable
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1

class AccessoryLabelItemView(context: Context, attrs: AttributeSet?) : RxFrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false and then added by addRootView; every child lookup below
     * searches inside this root.
     */
    private val view by lazy { inflateRootView(this) }
    private val itemLayout by lazy { findItemLayout(this) }
    private val titleText by lazy { findTitleText(this) }
    private val subText by lazy { findSubText(this) }
    private val optionText by lazy { findOptionText(this) }
    private val optionImage by lazy { findOptionImage(this) }

    companion object {
        @JvmStatic
        private fun findItemLayout(view: AccessoryLabelItemView): View {
            return view.view.findViewById(ResourceIds.item_layout)
        }

        @JvmStatic
        private fun findOptionImage(view: AccessoryLabelItemView): ImageView {
            return view.view.findViewById(ResourceIds.option_image)
        }

        @JvmStatic
        private fun findOptionText(view: AccessoryLabelItemView): TextView {
            return view.view.findViewById(ResourceIds.option_text)
        }

        @JvmStatic
        private fun findSubText(view: AccessoryLabelItemView): TextView {
            return view.view.findViewById(ResourceIds.sub_text)
        }

        @JvmStatic
        private fun findTitleText(view: AccessoryLabelItemView): TextView {
            return view.view.findViewById(ResourceIds.title_text)
        }

        @JvmStatic
        private fun inflateRootView(view: AccessoryLabelItemView): View {
            val service = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            val inflater = service as LayoutInflater
            return inflater.inflate(LayoutIds2.view_accessory_label_item, view, false)
        }
    }

    /**
     * The lazy delegates above are created before this block runs, so moving init above them would
     * access null delegates. addRootView comes first so the inflated root is attached before the
     * attributes touch its children.
     */
    init {
        addRootView()
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // The typed array must be recycled only after every value has been read from it.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.AccessoryLabelItemView)
        setTypeArray(typedArray)
        typedArray.recycle()
    }

    private fun addRootView() {
        addView(view)
    }

    // Maps "visible" / "invisible" / "gone" to the view's visibility; anything else shows the view.
    private fun applyVisibility(view: View?, visibility: String?) {
        // A null view or a null visibility string leaves the current visibility untouched.
        if (view != null && visibility != null) {
            view.visibility = when (visibility) {
                "gone" -> View.GONE
                "invisible" -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }

    private fun setTypeArray(typedArray: TypedArray) {
        val titleText = typedArray.getString(Styleable.AccessoryLabelItemView_titleText)
        // A missing attribute reads as null and hides the text; an empty string still shows it.
        this.titleText.visibility = titleText?.let { View.VISIBLE } ?: View.GONE
        this.titleText.text = titleText

        val optionText = typedArray.getString(Styleable.AccessoryLabelItemView_optionText)
        this.optionText.visibility = optionText?.let { View.VISIBLE } ?: View.GONE
        this.optionText.text = optionText

        val optionImageVisibility = typedArray.getString(Styleable.AccessoryLabelItemView_optionImageVisibility)
        applyVisibility(optionImage, optionImageVisibility)
        // Falls back to CoreResources.default_image when no image attribute is set.
        val optionImageResource = typedArray.getResourceId(Styleable.AccessoryLabelItemView_optionImage, CoreResources.default_image)
        optionImage.setImageResource(optionImageResource)
    }

    fun setItemAction(action: Action1<Void>) {
        // RxView.clicks installs its own click listener on the item layout, so this and
        // setItemClickListener replace each other. Each call adds a new subscription.
        RxView.clicks(itemLayout)
            .compose(bindUntilEvent2(LayoutEvent.ON_DETACHED_FROM_WINDOW))
            .subscribe(action)
    }

    fun setItemClickListener(listener: View.OnClickListener?) {
        itemLayout.setOnClickListener(listener)
    }

    fun setOptionText(text: String?) {
        this.optionText.visibility = text?.let { View.VISIBLE } ?: View.GONE
        this.optionText.text = text
    }

    /**
     * subText is never set from attributes, so it keeps the layout's own visibility until this is
     * called.
     */
    fun setSubText(text: String?) {
        this.subText.visibility = text?.let { View.VISIBLE } ?: View.GONE
        this.subText.text = text
    }

    fun setTitleText(text: String?) {
        this.titleText.visibility = text?.let { View.VISIBLE } ?: View.GONE
        this.titleText.text = text
    }

    fun setOptionText(textId: Int) {
        // Unlike the String overload, an empty resource string hides the view: "" passed as text
        // stays VISIBLE, but a resource resolving to "" gives GONE.
        this.optionText.visibility = if (resources.getString(textId).isNotEmpty()) View.VISIBLE else View.GONE
        this.optionText.setText(textId)
    }

    fun setTitleText(textId: Int) {
        this.titleText.visibility = if (resources.getString(textId).isNotEmpty()) View.VISIBLE else View.GONE
        this.titleText.setText(textId)
    }
}
