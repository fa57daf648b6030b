package com.ixverel.beautyplastic.model.content.notification

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import notification.InfoDetailBinder
import resources.ColorIds
import app.resources3.LayoutIds2

/**
 * Row model whose layout and binding depend on type.
 */
class Info() : Model(), ModelLayoutBindable, ModelDataBindable {


    @get:JvmName("titleValue") @set:JvmName("setTitleValue") var title: String? = null
    @get:JvmName("subTextValue") @set:JvmName("setSubTextValue") var subText: String? = null
    @get:JvmName("startIconValue") @set:JvmName("setStartIconValue") var startIcon: Int? = null
    @get:JvmName("startIconTintValue") var startIconTint: Int? = null
    @get:JvmName("endIconValue") @set:JvmName("setEndIconValue") var endIcon: Int? = null
    @get:JvmName("endIconTintValue") @set:JvmName("setEndIconTintValue") var endIconTint: Int? = null
    @get:JvmName("subTextColorValue") var subTextColor: Int
    @get:JvmName("titleColorValue") var titleColor: Int

    /**
     * Both colors start at the default text color. No method here changes them.
     */
    init {
        this.titleColor = ColorIds.defaultText
        this.subTextColor = this.titleColor
    }


    fun setStartIcon(value: Int?) {
        startIcon = value
    }

    fun setSubText(value: String?) {
        subText = value
    }

    fun setTitle(value: String?) {
        title = value
    }

    /**
     * Only "info.cell" gets its own layout. Any other type, including null, falls back to
     * infoDefault.
     */
    override fun getLayoutId(): Int? {
        return when (type) {
            "info.cell" -> {
                LayoutIds2.infoCell
            }
            else -> {
                LayoutIds2.infoDefault
            }
        }

    }

    fun getTitle(): String? {
        return title
    }

    /**
     * Binding runs only for "info.cell", matching getLayoutId. Other types get no data binding
     * here.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        if ("info.cell" == type) {
            InfoDetailBinder().bindWithContext(this, context, viewModel)
        }
    }

    fun getEndIcon(): Int? {
        return endIcon
    }

    fun getEndIconTint(): Int? {
        return endIconTint
    }

    fun getStartIcon(): Int? {
        return startIcon
    }

    fun getStartIconTint(): Int? {
        return startIconTint
    }

    fun getSubText(): String? {
        return subText
    }

    fun getSubTextColor(): Int {
        return subTextColor
    }

    fun getTitleColor(): Int {
        return titleColor
    }

    fun setEndIcon(value: Int?) {
        endIcon = value
    }

    fun setEndIconTint(value: Int?) {
        endIconTint = value
    }

    /**
     * Whether the user has bookmarked this info; the bookmark call flips it once the server
     * answers.
     */
    @com.google.gson.annotations.SerializedName("is_bookmark")
    var isBookmark: Boolean? = null

    /**
     * Whether the item is checked for removal in the list's edit mode; not part of the server data.
     */
    @Transient
    var isChecked: Boolean? = null

    /** The list's edit-mode flag, shared by all of its items. */
    @Transient
    var checkModeVariable: Variable<Boolean>? = null

    /** Runs when the item is checked or unchecked in edit mode. */
    @Transient
    var checkHandler: ((Info) -> Unit)? = null

    fun toggleCheck() {
        isChecked = isChecked != true
    }

    /**
     * A copy of info for another list: same id, type, scheme, texts, icons, colors and bookmark
     * flag; handlers are not copied.
     */
    constructor(info: Info) : this() {
        id = info.id
        type = info.type
        scheme = info.scheme
        title = info.title
        subText = info.subText
        startIcon = info.startIcon
        startIconTint = info.startIconTint
        endIcon = info.endIcon
        endIconTint = info.endIconTint
        titleColor = info.titleColor
        subTextColor = info.subTextColor
        isBookmark = info.isBookmark
    }

}
