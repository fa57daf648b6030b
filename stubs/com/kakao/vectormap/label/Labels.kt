// Stand-in for Kakao map labels (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap.label

import com.kakao.vectormap.LatLng

class LabelStyle private constructor(val iconResId: Int) {
    companion object {
        @JvmStatic
        fun from(iconResId: Int): LabelStyle = LabelStyle(iconResId)
    }
}

class LabelStyles private constructor(val styles: List<LabelStyle>) {
    companion object {
        @JvmStatic
        fun from(vararg styles: LabelStyle): LabelStyles = LabelStyles(styles.toList())
    }
}

class LabelOptions private constructor(val position: LatLng) {
    var styles: LabelStyles? = null
        private set

    fun setStyles(styles: LabelStyles?): LabelOptions = apply { this.styles = styles }

    companion object {
        @JvmStatic
        fun from(position: LatLng): LabelOptions = LabelOptions(position)
    }
}

class Label internal constructor(val position: LatLng, val styles: LabelStyles?)

class LabelLayer internal constructor() {
    private val labels = mutableListOf<Label>()

    val allLabels: Array<Label> get() = labels.toTypedArray()

    /**
     * The label is only kept in this list for allLabels to return and nothing is drawn, whereas
     * the Kakao map SDK shows an added label on the map.
     */
    fun addLabel(options: LabelOptions): Label = Label(options.position, options.styles).also { labels.add(it) }
}

class LabelManager internal constructor() {
    private val styles = mutableListOf<LabelStyles>()

    val layer: LabelLayer? = LabelLayer()

    fun addLabelStyles(labelStyles: LabelStyles): LabelStyles = labelStyles.also { styles.add(it) }
}
