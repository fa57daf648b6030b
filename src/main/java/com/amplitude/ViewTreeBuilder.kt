/*
 * Turns one layout node into a ViewSnapshot plus the work items to visit next, so a caller can
 * walk a Compose tree one node at a time. buildNode scans the node's modifier list for the privacy
 * tag, layoutId, keyboard type, text element, graphics-layer alpha and scroll offsets, then hands
 * the snapshot to the parent's measureHelper. For plain layout nodes it compares modifier hashes
 * with NodeCache and reads the modifier node chain through reflection to find draw nodes. It keeps
 * one NodeComposition per snapshot id in viewCache. Interop nodes instead yield a single
 * AndroidViewNode, and the companion's findBackwardsCompatNode decides which chain entries count
 * as draw nodes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.amplitude

import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifier
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.InteroperableComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.KeyboardType
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.common.Logger
import androidx.compose.ui.layout.boundsInParent

/**
 * State shared across calls lives in the constructor arguments: viewCache supplies node ids, the
 * privacy config and the composition cache, and nodeCache keeps the last modifier hashes per
 * layout node so a later call can tell whether that node changed.
 */
class ViewTreeBuilder(
    val logger: DelegatingLogger,
    val viewCache: SessionReplayPixelCopier,
    val nodeCache: NodeCache
) {

    /**
     * Returns EmptyPairHolder.empty when the node is detached, unplaced, or has zero width or
     * height. Otherwise it returns the snapshot and its children to visit: LayoutNodeModifier
     * items that carry this snapshot, the root id, alignOffset and the keyboard type, or one
     * AndroidViewNode for an interop node. A blocked node returns no children.
     */
    fun buildNode(hierarchyNode: LayoutNodeModifier): Pair<ViewSnapshot?, List<Any>> {
        val node1 = hierarchyNode.layoutNode
        if (node1.isAttached && node1.isPlaced && node1.width > 0 && node1.height > 0) {
            // Stable id per layout node instance
            val intLps = viewCache.nodeIds.value.getOrPut(System.identityHashCode(node1)) {
                ViewIdGenerator.nextId()
            }
            val measureNode = hierarchyNode.measureHelper
            val mods = node1.modifierInfo
            var bounds = node1.coordinates.boundsInParent()
            // The first modifier's coordinates give the aligned box; with no modifiers the node's
            // own bounds are used.
            val alignBounds = mods.firstOrNull()?.let {
                it.coordinates.boundsInParent()
            } ?: bounds

            // Offset passed down to every child item; e.g. a node top-left of (0,0) with a
            // first-modifier top-left of (8,4) gives (-8,-4).
            val alignOffset = bounds.topLeft.minus(
                alignBounds.topLeft
            )

            var orientation: String? = null
            var maskMode: String? = null
            var scrollX = 0
            var scrollY = 0

            if (!mods.isEmpty()) {
                bounds = alignBounds
            }

            // Example: bounds of left 10, top 20, right 110, bottom 70 shifted by (5,5) become x
            // 15, y 25, width 100, height 50 in the snapshot.
            val size = bounds.translate(hierarchyNode.constraints)
            // Starts from the inherited alpha and is multiplied by each graphicsLayer alpha below;
            // e.g. a parent alpha of 0.5 and a layer alpha of 0.4 give 0.2.
            var zIndex = measureNode.alpha
            // Set when a TextStringSimpleElement is present; it feeds the masking decision later
            // on.
            var ifMods = false
            var imeOptions: KeyboardType? = null
            val modParams = ArrayList<ModifierData>(mods.size)

            for (modInfo in mods) {
                val node2 = modInfo.modifier
                val incoming = node2 as? InspectableValue
                val hashCode = node2.hashCode()
                // Only the first PrivacyTagModifier in the list sets orientation; any later ones
                // are ignored.
                if (orientation == null && node2 is PrivacyTagModifier) {
                    orientation = node2.tag
                }

                var transform: GraphicsLayerScope? = null
                // Modifiers that are not InspectableValue, or that have no name, skip the when and
                // are still recorded below.
                val elementName = incoming?.nameFallback

                if (incoming != null && elementName != null) {
                    when (elementName) {
                        "TextStringSimpleElement" -> {
                            ifMods = true
                        }

                        "CoreTextFieldSemanticsModifier" -> {
                            val options = (modInfo.modifier as? CoreTextFieldSemanticsModifier)?.e()
                            if (options != null) {
                                imeOptions = options.keyboardType
                            } else {
                                logger.delegate?.warn("Unable to extract ImeOptions from CoreTextFieldSemanticsModifier")
                            }
                        }

                        "graphicsLayer" -> {
                            val elements = incoming.inspectableElements.associate { it.name to it.value }
                            // When the layer was built from a lambda, running it on a fresh scope
                            // recovers the alpha and translations it sets.
                            val graphicsLayerParam = elements["block"] as? (GraphicsLayerScope) -> Unit

                            transform = if (graphicsLayerParam != null) {
                                GraphicsLayerScope().apply(graphicsLayerParam)
                            } else {
                                // Rebuild the layer from its inspectable parameters
                                GraphicsLayerScope().apply {
                                    alpha = elements["alpha"] as? Float ?: 1.0f
                                    translationX = elements["translationX"] as? Float ?: 0.0f
                                    translationY = elements["translationY"] as? Float ?: 0.0f
                                }
                            }
                        }

                        "layoutId" -> {
                            // A non-String layoutId leaves maskMode null here, and it then ends as
                            // "unknown".
                            maskMode = incoming.valueOverride as? String
                        }

                        "semantics" -> {
                            // Editable text marks the node as a text field
                            if (imeOptions == null) {
                                // A keyboard type found earlier keeps priority over this check. A
                                // CoreTextFieldSemanticsModifier later in the list still
                                // overwrites Unspecified.
                                val configuration = (incoming as? androidx.compose.ui.semantics.SemanticsModifier)?.semanticsConfiguration
                                if (configuration?.getOrNull(SemanticsProperties.g()) != null) {
                                    imeOptions = KeyboardType.Unspecified
                                }
                            }
                        }

                        "scroll", "layoutInScroll" -> {
                            val elements = incoming.inspectableElements.associate { it.name to it.value }
                            // A missing isVertical counts as horizontal, so the offset goes to
                            // scrollX; when several scroll modifiers are present, the last one on
                            // each axis wins.
                            val orientationBool = elements["isVertical"] as? Boolean ?: false
                            val scrollState = elements["state"] as? ScrollState
                            if (scrollState != null) {
                                val scrollValue = scrollState.p()
                                if (orientationBool) {
                                    scrollY = scrollValue
                                } else {
                                    scrollX = scrollValue
                                }
                            }
                        }
                    }
                }

                // Every modifier gets an entry, named or not, so modParams keeps the count and
                // order of mods for the zip with the node chain.
                modParams.add(ModifierData(modInfo, hashCode, incoming, transform))
                if (transform != null) {
                    zIndex *= transform.alpha
                }
            }

            if (maskMode == null) {
                maskMode = "unknown"
            }

            // The privacy tag is inherited from the parent when the node has none
            val typeS = measureNode.privacyTag
            // The tag from measureNode is used only when no modifier on this node supplied one.
            if (orientation == null) {
                orientation = typeS
            }

            val isAmpBlock = (orientation == "amp-block")

            val potentialView = node1 as? InteroperableComposeUiNode
            // A non-null interop view sends control to the AndroidViewNode return at the end
            // instead of the layout-node path.
            val androidView: View? = potentialView?.getInteropView()

            val node = ViewSnapshot(
                intLps,
                maskMode,
                isAmpBlock,
                null,
                size.left.toInt(),
                size.top.toInt(),
                0f,
                (size.right - size.left).toInt(),
                (size.bottom - size.top).toInt(),
                scrollX,
                scrollY,
                null,
                orientation,
                null,
                false,
                null,
                measureNode.alpha,
                zIndex
            )

            // The snapshot is attached before the blocked check, so a blocked node still appears
            // under its parent.
            measureNode.addChild(node)
            if (node.isBlocked) {
                return Pair(node, emptyList())
            }

            if (androidView == null) {
                val hashes = modParams.map { it.hash }
                // An unseen node gets an empty cached list, so any node with modifiers counts as
                // changed on its first visit.
                val cachedHashes = nodeCache.modifierHashes.getOrPut(node1) { emptyList() }
                val unchanged = cachedHashes == hashes
                if (!unchanged && logger.isEnabled(Logger.LogMode.DEBUG)) {
                    // Logs at most once, at the first cached index whose hash differs or has no
                    // counterpart in the new list.
                    for (i in cachedHashes.indices) {
                        if (i < hashes.size && cachedHashes[i] == hashes[i]) {
                            continue
                        }
                        logger.debug(
                            "Modifier hash changed for node: $intLps, layoutInfo: $node1, modifiers: " +
                                "${mods.map { it.modifier }} "
                        )
                        break
                    }
                }
                if (!unchanged) {
                    nodeCache.modifierHashes[node1] = hashes
                }

                // Head of the layout node's modifier node chain, read reflectively
                val nodeChain = try {
                    // Any reflection failure yields null. The sequence below is then empty, so no
                    // draw nodes are found and no composition is built.
                    LayoutNodeReflection.nodesField.value?.get(node1)
                } catch (e: Throwable) {
                    null
                }
                val headNode = if (nodeChain != null) {
                    try {
                        NodeChainReflection.headField.value?.get(nodeChain) as? Modifier.Node
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }

                var hasDrawNode = false
                // zip pairs each modifier with the chain node at the same position and stops at
                // the shorter list.
                val drawData = modParams.zip(generateSequence(headNode) { it.child }.toList()) { data, modifierNode ->
                    val drawNode = findBackwardsCompatNode(modifierNode)
                    if (drawNode != null) {
                        hasDrawNode = true
                    }
                    ModifierDrawData(data, drawNode)
                }

                if (imeOptions == null) {
                    // Falls back to the keyboard type inherited from the parent item, so
                    // descendants of a text field are judged as its input.
                    imeOptions = hierarchyNode.keyboardType
                }

                // Example: with MEDIUM, a Text keyboard and no text element masks the node, while
                // LIGHT leaves it unmasked, because only Phone, Password, NumberPassword and Email
                // qualify there. CONSERVATIVE masks any node with a keyboard type or a text
                // element.
                val isMasked = when (orientation) {
                    "amp-unmask" -> false
                    "amp-mask" -> true
                    else -> when (viewCache.privacyConfig.maskLevel) {
                        null -> false
                        MaskLevel.LIGHT -> imeOptions != null && !ifMods && (
                            imeOptions == KeyboardType.Phone ||
                                imeOptions == KeyboardType.Password ||
                                imeOptions == KeyboardType.NumberPassword ||
                                imeOptions == KeyboardType.Email
                            )
                        MaskLevel.MEDIUM -> imeOptions != null && !ifMods
                        MaskLevel.CONSERVATIVE -> imeOptions != null || ifMods
                    }
                }

                if (hasDrawNode) {
                    val holder = node.compositionHolder
                    val id = node.id
                    val width = node.width
                    val height = node.height
                    val compositionData = CompositionData(
                        node.label,
                        width,
                        height,
                        node1.density,
                        node1.layoutDirection,
                        alignBounds.topLeft,
                        drawData,
                        measureNode.alpha,
                        isMasked
                    )
                    // Looked up by snapshot id, which stays stable per layout node instance.
                    var composition = viewCache.compositions.get(id) as? NodeComposition
                    // The cached composition is reused while size and modifiers are unchanged
                    if (composition == null || composition.width != width || composition.height != height || !unchanged) {
                        composition = NodeComposition(compositionData, viewCache.logger)
                        viewCache.compositions.put(id, composition)
                    }
                    // The holder gets either the reused or the new composition.
                    holder.composition = composition
                }

                val children: List<Any> = try {
                    (node1 as LayoutNode).zSortedChildren.asMutableList().map {
                        LayoutNodeModifier(it, node, hierarchyNode.rootId, alignOffset, imeOptions)
                    }
                } catch (e: Throwable) {
                    // Fall back to reading the children vector reflectively
                    val childVector = try {
                        LayoutNodeReflection.childrenField.value?.get(node1) as? MutableVector<*>
                    } catch (e: Throwable) {
                        null
                    }
                    // If both reads fail, an empty list is returned and the subtree is not walked.
                    childVector?.asMutableList()?.map {
                        LayoutNodeModifier(it as LayoutInfo, node, hierarchyNode.rootId, alignOffset, imeOptions)
                    } ?: emptyList()
                }
                return Pair(node, children)
            }

            // The subtree under an interop view is left to AndroidViewNode, so no modifier hashing
            // or composition happens for it.
            return Pair(node, listOf(AndroidViewNode(androidView, node, 4)))
        }

        return EmptyPairHolder.empty
    }

    companion object {
        /**
         * Draw nodes whose class simple name is in this set are never returned by
         * findBackwardsCompatNode.
         */
        @JvmField
        val ignoredNodeNames = setOf(
            "SharedBoundsNode",
            "HazeEffectNode",
            "HazeSourceNode",
            "MarqueeModifierNode"
        )

        /**
         * Returns the draw node to record for one chain entry, or null. A DrawModifierNode passes
         * unless its class name is ignored or it is a BackwardsCompatNode that fails the kind-set
         * test. A DelegatingNode is unwrapped recursively through its delegate, and any other node
         * yields null.
         */
        @JvmStatic
        fun findBackwardsCompatNode(node: Modifier.Node?): DrawModifierNode? {
            if (node is DrawModifierNode) {
                val nodeName = node.node.javaClass.simpleName
                if (nodeName in ignoredNodeNames) {
                    return null
                }
                if (nodeName == "BackwardsCompatNode") {
                    // The property read is tried first, with the reflective field as fallback; if
                    // both fail, kindSet is null and the node is dropped.
                    val kindSet = try {
                        node.node.kindSet
                    } catch (e: Throwable) {
                        try {
                            LazyDelegates.kindSetField.value?.get(node.node) as? Int
                        } catch (e: Throwable) {
                            null
                        }
                    }

                    // Only nodes whose kind set, apart from the base bit, is exactly the draw kind are kept
                    if (kindSet == null || (kindSet and 1.inv()) != 4) {
                        // For example, a kind set of 5 clears to 4 and is kept, while 6 stays 6
                        // and returns null here.
                        return null
                    }
                }
                return node
            }
            if (node is DelegatingNode) {
                val deleget = try {
                    node.delegate
                } catch (e: Throwable) {
                    try {
                        LazyDelegates.delegateField.value?.get(node) as? Modifier.Node
                    } catch (e: Throwable) {
                        null
                    }
                }

                // Recursion follows one delegate per level until it reaches a draw node or a node
                // that is neither kind.
                return if (deleget != null) findBackwardsCompatNode(deleget) else null
            }
            return null
        }
    }
}
