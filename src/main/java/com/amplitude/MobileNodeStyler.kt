/*
 * Turns captured view snapshots into HTML element nodes with inline CSS for the replay document.
 * toHtmlNode recurses into the children first, and only when shouldStyle is set. It then calls
 * buildAttributes, which gathers position, transform, background, opacity, scroll, clipping and
 * placeholder rules into one style string. Background images are not inlined. Each one is appended
 * to the caller's imageContent list together with a bg-<hash> class, and buildImageCss produces
 * the matching class rule with base64 WebP data. When a textMask map is given, it records each
 * node's attributes by node id.
 */
package com.amplitude

import android.graphics.Matrix

internal class MobileNodeStyler {
    companion object {
        // placeholder styles for nodes whose content cannot be shown
        internal val defaultStyles = mapOf(
            "background-color" to "#DEDFE2",
            "background-image" to "url(https://assets.example/onenav/static/img/image-not-supported.svg)",
            "background-size" to "clamp(64px, 20%, 80%)",
            "background-repeat" to "no-repeat",
            "background-position" to "center",
            "border" to "dotted",
            "border-width" to "2px",
            "border-color" to "red"
        )

        /**
         * Produces one CSS class rule for identifier. The image data is embedded as a base64 WebP
         * background, followed by the flex and background rules. An extra light background rule is
         * added only when the data equals the icon placeholder string.
         */
        fun buildImageCss(encodedImage: HashedImage, identifier: String): String {
            val colorCss = ImageFormat.WEBP

            val imageCss = pairsToCss(
                "display" to "flex",
                "align-items" to "stretch",
                "justify-content" to "center",
                "background-size" to "contain",
                "background-repeat" to "no-repeat"
            )
            val dynamicCss = ArrayList<String>()
            if (encodedImage.data == "https://assets.example/onenav/static/img/image-icon.svg") {
                dynamicCss.add(
                    pairsToCss(
                        "background" to "#ebf5ff"
                    )
                )
            }
            val dynamicString = dynamicCss.joinToString("\n")

            return ".${identifier} { background-image: url(data:image/webp;base64,${encodedImage.data}); $imageCss $dynamicString}"
        }

        fun pairsToCss(vararg pairs: Pair<String, Any>): String {
            // LinkedHashMap keeps the arguments in their given order. A repeated key keeps its
            // first position but takes the last value. No pairs gives "".
            return if (pairs.isEmpty()) "" else pairs.toMap(LinkedHashMap()).toCssString()
        }

        // joins the non-null entries as "key:value<units>;"
        private fun Map<String, Any?>.toCssString(units: String = NO_UNIT): String {
            // Applies units to every non-null value. For example, {"a" to 1, "b" to null} with
            // "px" gives "a:1px;".
            return keys.fold("") { acc, key ->
                val value = this[key]
                if (value != null) {
                    acc + "$key:$value$units;"
                } else {
                    acc
                }
            }
        }

        // Builds the HTML attributes of a node; background images are added to imageContent
        internal fun buildAttributes(
            mobileNode: ViewSnapshot,
            imageContent: ArrayList<ImageRef>
        ): Map<String, String?> {
            val dynamicCss = ArrayList<String>()
            // A null background colour leaves a null entry, which toCssString then drops.
            val textToCssColor = mobileNode.backgroundColor?.let {
                ColorFormatter.toCssColor(it)
            }

            val minimalMutable = mutableMapOf<String, Any?>(
                "background-color" to textToCssColor,
                "opacity" to mobileNode.opacity
            )

            // Set only when the view is scrolled. It decides below between a clip-path and plain
            // overflow clipping.
            var hasClipping = false
            // Scrolling is shown as a negative margin in pixels. For example, scrollY
            // 40 gives "margin-top:-40px;".
            if (mobileNode.scrollX != 0 || mobileNode.scrollY != 0) {
                hasClipping = true
                minimalMutable.put("margin-top", (-mobileNode.scrollY).toString() + DIMENSION_UNIT)
                minimalMutable.put("margin-left", (-mobileNode.scrollX).toString() + DIMENSION_UNIT)
            }

            mobileNode.zoom?.let {
                minimalMutable.put("zoom", it.toString())
            }

            // When scrolled, the clip rectangle starts at the scroll offset. For example, scrollX
            // 0, scrollY 40, clipWidth 100 and clipHeight 200 give xywh(0px 40px 100px 200px).
            if (mobileNode.clipChildren) {
                if (hasClipping) {
                    minimalMutable.put(
                        "clip-path",
                        "xywh(${mobileNode.scrollX}px ${mobileNode.scrollY}px " +
                            "${mobileNode.clipWidth}px " +
                            "${mobileNode.clipHeight}px)"
                    )
                } else {
                    minimalMutable.put("overflow", "clip")
                }
            }

            val minimalStyles: Map<String, String?> = mutableMapOf(
                "border-top-left-radius" to null,
                "border-top-right-radius" to null,
                "border-bottom-right-radius" to null,
                "border-bottom-left-radius" to null
            )

            // Absolute position and size in px. For example, left 10 and width 50 give
            // "left:10px;" and "width:50px;".
            val coreCss =
                pairsToCss(
                    "position" to "absolute",
                    "left" to (mobileNode.left.toString() + DIMENSION_UNIT),
                    "top" to (mobileNode.top.toString() + DIMENSION_UNIT),
                    "width" to (mobileNode.width.toString() + DIMENSION_UNIT),
                    "height" to (mobileNode.height.toString() + DIMENSION_UNIT)
                )

            val transformSanitizedMap = mutableMapOf<String, String>()
            mobileNode.matrix?.let { matrix ->
                if (!matrix.isIdentity) {
                    val srcMatrix = FloatArray(9)
                    // getValues fills nine values, and only the six affine entries are used. For
                    // example, scale 2 with translate (10, 5) gives matrix(2.0, 0.0, 0.0, 2.0,
                    // 10.0, 5.0).
                    matrix.getValues(srcMatrix)
                    // CSS matrix(a, b, c, d, e, f) order
                    val transformMatrixValue = "matrix(" +
                        "${srcMatrix[Matrix.MSCALE_X]}, " +
                        "${srcMatrix[Matrix.MSKEW_Y]}, " +
                        "${srcMatrix[Matrix.MSKEW_X]}, " +
                        "${srcMatrix[Matrix.MSCALE_Y]}, " +
                        "${srcMatrix[Matrix.MTRANS_X]}, " +
                        "${srcMatrix[Matrix.MTRANS_Y]}" +
                        ")"

                    transformSanitizedMap +=
                        "transform" to transformMatrixValue
                    transformSanitizedMap += "transform-origin" to "0 0"
                }
            }

            // The image is referenced by a bg-<hash> class and recorded in the shared imageContent
            // list. It is stretched to fill the node.
            mobileNode.backgroundImage?.let {
                val hashedImage = ImageHasher.toHashedImage(it)
                val identifier = "bg-${hashedImage.hash}"
                dynamicCss.add(identifier)
                imageContent.add(ImageRef(hashedImage, identifier))
                transformSanitizedMap += "background-repeat" to "no-repeat"
                transformSanitizedMap += "background-position" to "center"
                transformSanitizedMap += "background-size" to "100% 100%"
            }

            // Order matters. In an inline style the later duplicate wins, so the placeholder
            // styles appended last override the node's own background-color.
            var finalizedString = coreCss + transformSanitizedMap.toCssString()

            finalizedString += minimalStyles.toCssString(DIMENSION_UNIT)
            finalizedString += minimalMutable.toCssString()

            if (mobileNode.showPlaceholder) {
                finalizedString += defaultStyles.toCssString()
            }

            // The element id fills both id and mobile-id. A null resourceName gives a null
            // data-resource-name. Otherwise three regex passes rewrite its separators to
            // METHOD_SEPARATOR.
            val mobileMap = mutableMapOf(
                "id" to mobileNode.elementId,
                "style" to finalizedString,
                "data-view-class" to mobileNode.viewClass,
                "mobile-id" to mobileNode.elementId,
                "data-resource-name" to mobileNode.resourceName?.replace(SEPARATOR_REGEX, METHOD_SEPARATOR)?.replace(APP_SEPARATOR_REGEX, METHOD_SEPARATOR)
                    ?.replace(MATERIAL_SEPARATOR_REGEX, METHOD_SEPARATOR)
            )
            var extendedMap: Map<String, String?> = mobileMap
            // An iframe node gets the sandbox and scrolling attributes added.
            if (mobileNode.tagName == "iframe") {
                extendedMap = mobileMap + ("sandbox" to "allow-same-origin") + ("scrolling" to "no")
            }
            // The class attribute appears only when a background image added an identifier.
            if (dynamicCss.isNotEmpty()) {
                extendedMap = extendedMap + ("class" to dynamicCss.joinToString(" "))
            }
            mobileNode.handler?.let {
                extendedMap += "data-handler" to it
            }
            return extendedMap
        }

        private val NO_UNIT = ""
        private val DIMENSION_UNIT = "px"
    }

    // Converts a captured view and, when shouldStyle is set, its children into element nodes
    fun toHtmlNode(mobileNode: ViewSnapshot, imageContent: ArrayList<ImageRef>, shouldStyle: Boolean, textMask: MutableMap<Int, Map<String, Any?>>?): ElementNode {
        val children = mutableListOf<ElementNode>()

        // Children are converted before the parent's attributes, so their images enter
        // imageContent first. With shouldStyle false the node has no children, and recursive calls
        // always pass true.
        if (shouldStyle && mobileNode.children.isNotEmpty()) {
            mobileNode.children.forEach {
                children.add(toHtmlNode(it, imageContent, true, textMask))
            }
        }

        val attributeMap =
            buildAttributes(mobileNode, imageContent)

        // Keyed by node id, so a later node with the same id replaces the earlier entry.
        textMask?.put(mobileNode.id, attributeMap)

        return ElementNode(
            mobileNode.id,
            mobileNode.tagName,
            attributeMap,
            children
        )
    }
}
