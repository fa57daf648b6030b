/*
 * Builds a replay node tree from an Android view hierarchy, one level per call. wrapView turns
 * each View into a ReplayNode: a LayoutNodeModifier for Compose host views when Compose recording
 * is enabled, and a ViewTarget otherwise. buildNodeTree turns a ViewTarget into an
 * ActionBarBinding, adds it to its parent binding, and returns the wrapped children for the caller
 * to visit next. Ids per view instance live in viewCache.viewIds, so repeated passes reuse them.
 * WebView and Flutter bridges are kept in their managers' maps by node id, and a clip rectangle is
 * narrowed and mapped into each child's coordinates on the way down.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.amplitude

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.core.view.children
import androidx.webkit.WebViewFeature
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ViewTreeBuilder2(
    private val logger: DelegatingLogger,
    private val viewCache: SessionReplayPixelCopier,
    private val webViewManager: WebViewManager,
    private val flutterViewManager: FlutterViewManager,
) {
    /**
     * Returns null only when a Compose host view yields no root LayoutNode by either route; every
     * other view becomes a ViewTarget carrying the given clip rect.
     */
    fun wrapView(view: View, parent: ActionBarBinding, clipRect: Rect?): ReplayNode? {
        return if (!ComposeRecordingEnabler.lazy.value) {
            ViewTarget(view, parent, clipRect)
        } else {
            val className = view.javaClass.name
            // Compose hosts are found by a substring match on the runtime class name, so
            // subclasses whose names contain it also match.
            if (className.contains("AndroidComposeView")) {
                var composeRootNode: LayoutNode? = (view as? Owner)?.root
                if (composeRootNode == null) {
                    // Fall back to reflection when the view does not expose its owner root
                    logger.debugLazy(ComposeOwnerMissingMessage)
                    composeRootNode = ComposeActivity2.rootMethod.value?.invoke(view) as? LayoutNode
                }
                if (composeRootNode != null) {
                    // The Compose root starts at Offset.Zero and is given both the parent binding
                    // and its id; the clip rect is not passed on.
                    LayoutNodeModifier(composeRootNode, parent, parent.id, Offset.Zero, null)
                } else {
                    logger.debugLazy(ComposeRootNullMessage(view))
                    null
                }
            } else {
                ViewTarget(view, parent, clipRect)
            }
        }
    }

    /**
     * Returns the binding for this view, or null when it is invisible, plus its wrapped children.
     * Blocked views, WebViews, Flutter views without children, and non-group views return an empty
     * child list.
     */
    fun buildNodeTree(hierarchyNode: ViewTarget): Pair<ActionBarBinding?, List<ReplayNode>> {
        if (ViewTagUtils.isViewVisible(hierarchyNode.view)) {
            val setParent = hierarchyNode.parent
            val view = hierarchyNode.view
            val coords = IntArray(2)
            // Only a root view (whose parent is not a View) adds its screen position; for any
            // other view coords stay 0,0, so left and top are relative to the parent. Example: a
            // root at screen (0, 63) with top 0 gets top 63.
            if (view.parent !is View) {
                view.getLocationOnScreen(coords)
            }
            // Density is only applied to WebView bindings here, converting pixels to dp.
            val density = view.context.resources.displayMetrics.density

            // One stable id per view instance
            val onIdAssigned = ViewIdAssignedCallback(view, this)
            // The identity hash of the instance is the key, so the same object keeps its id across
            // passes, and the callback runs only when a new id is created.
            val viewId = viewCache.viewIds.value.getOrPut(System.identityHashCode(view)) {
                val newId = NodeIdGenerator.nextId()
                onIdAssigned.invoke(newId)
                newId
            }

            var maskInfo: String? = setParent?.maskTag

            // An explicit tag wins over the inherited value, and amp-mask is checked first, so a
            // view tagged with both is masked. TextureView and SurfaceView inherit the parent's
            // tag and default to amp-mask. Example: a SurfaceView under an amp-unmask parent stays
            // amp-unmask; with no parent tag it becomes amp-mask.
            val setRule = when {
                ViewTagUtils.hasTag(view, "amp-mask") -> "amp-mask"
                ViewTagUtils.hasTag(view, "amp-unmask") -> "amp-unmask"
                view is android.view.TextureView || view is android.view.SurfaceView -> maskInfo ?: "amp-mask"
                else -> null
            }

            maskInfo = setRule ?: maskInfo

            // WebView geometry is in dp from the view's own left and top: left 300px at density
            // 2.0 gives 150. Other views stay in raw pixels and also carry scroll offsets and
            // clipChildren.
            val viewBinding = if (view is WebView) {
                ActionBarBinding(
                    id = viewId,
                    type = view.javaClass.name,
                    isBlocked = ViewTagUtils.hasTag(view, "amp-block"),
                    tagName = "iframe",
                    left = (view.left / density).toInt(),
                    top = (view.top / density).toInt(),
                    z = view.z,
                    width = (view.width / density).toInt(),
                    height = (view.height / density).toInt(),
                    transform = Matrix(view.matrix),
                    opacity = view.alpha,
                    density = density,
                    maskTag = maskInfo,
                )
            } else {
                ActionBarBinding(
                    id = viewId,
                    type = view.javaClass.name,
                    isBlocked = ViewTagUtils.hasTag(view, "amp-block"),
                    tagName = "div",
                    left = coords[0] + view.left,
                    top = coords[1] + view.top,
                    z = view.z,
                    width = view.width,
                    height = view.height,
                    scrollX = view.scrollX,
                    scrollY = view.scrollY,
                    transform = Matrix(view.matrix),
                    maskTag = maskInfo,
                    isClipChildren = if (view is ViewGroup) view.clipChildren else false,
                    opacity = view.alpha,
                )
            }

            // The binding joins the parent before the blocked check, so a blocked view still
            // appears but contributes no children.
            setParent?.add(viewBinding)
            if (viewBinding.isBlocked) {
                return Pair(viewBinding, emptyList())
            }

            // Only unmasked WebViews get a bridge; a WebView with any other mask tag still returns
            // no children.
            if (hierarchyNode.view is WebView && viewBinding.maskTag == "amp-unmask") {
                val webView = hierarchyNode.view as WebView
                val nodeId = viewBinding.id
                // Both WebView features are required; without them the binding is kept but no
                // bridge is created.
                if (WebViewFeature.isFeatureSupported("CREATE_WEB_MESSAGE_CHANNEL") &&
                    WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")
                ) {
                    // The bridge is created once per node id. If the WebView is detached, the new
                    // bridge is disposed and the return leaves buildNodeTree from inside the
                    // getOrPut lambda, so the map never stores it.
                    val bridge = webViewManager.bridges.getOrPut(nodeId) {
                        val newBridge = WebViewBridge(
                            nodeId,
                            webViewManager.bridgeScript.value,
                            webViewManager.origin,
                            WebViewBridgeListener(webViewManager),
                            webViewManager.logger,
                            WebMessageCodec(),
                            Dispatchers.Main,
                            Dispatchers.Default,
                        )
                        if (!webView.isAttachedToWindow) {
                            newBridge.dispose()
                            newBridge.messagePort = null
                            newBridge.remotePort = null
                            webViewManager.bridges.remove(nodeId)
                            return Pair(viewBinding, emptyList())
                        } else {
                            // The attach listener holds the bridge, manager and node id, so detach
                            // handling can reach the stored bridge.
                            webView.addOnAttachStateChangeListener(
                                WebViewAttachListener(webView, newBridge, webViewManager, nodeId)
                            )
                        }
                        newBridge
                    }
                    // attachTo is launched on every pass for this WebView, including for a bridge
                    // that already existed.
                    bridge.launch { bridge.attachTo(webView) }
                }
                return Pair(viewBinding, emptyList())
            }
            val view2 = hierarchyNode.view
            // Both the flag and the exact class name must match; subclasses of FlutterView do not
            // take this path.
            if (FlutterViewClassNames.lazy.value &&
                view2.javaClass.name == "io.flutter.embedding.android.FlutterView"
            ) {
                val flutterView = hierarchyNode.view
                val nodeId = viewBinding.id
                val bridge = flutterViewManager.bridges.getOrPut(nodeId) {
                    val newBridge = FlutterViewBridge(
                        FlutterViewBridgeListener(flutterViewManager),
                        flutterViewManager.logger
                    )
                    if (!flutterView.isAttachedToWindow) {
                        newBridge.dispose()
                        newBridge.listener = null
                        newBridge.attachedView = null
                        flutterViewManager.bridges.remove(nodeId)
                        return Pair(viewBinding, emptyList())
                    } else {
                        flutterView.addOnAttachStateChangeListener(
                            FlutterViewAttachListener(flutterView, newBridge, flutterViewManager, nodeId)
                        )
                    }
                    newBridge
                }
                val density = flutterView.context.resources.displayMetrics.density

                // A synthetic iframe child is placed at 0,0 with the Flutter view's size and an
                // identity transform. It inherits the mask tag and uses the bridge's iframe id.
                viewBinding.add(
                    ActionBarBinding(
                        id = bridge.iframeId,
                        type = "FlutterIframe",
                        tagName = "iframe",
                        left = 0,
                        top = 0,
                        width = viewBinding.width,
                        height = viewBinding.height,
                        transform = Matrix(),
                        maskTag = viewBinding.maskTag,
                        density = density,
                    ),
                )

                val maskLevel = flutterViewManager.maskLevel
                val qualityProfile = flutterViewManager.qualityProfile
                val channel = bridge.channel
                // With a live connection, "go" is sent only once, guarded by pendingGo. Without
                // one, the callback is installed and the channel is started again on each pass
                // until a connection exists; both branches cancel the pending timeout first.
                if (channel.connection != null) {
                    // Already connected: send the start command once
                    if (bridge.pendingGo) {
                        bridge.pendingGo = false
                        TimeoutUtils.cancel(bridge.timeout)
                        val message = JSONObject()
                        message.put("command", "go")
                        // The config object is sent only when at least one setting is present, and
                        // names are lowercased with Locale.ROOT so the text does not depend on the
                        // device locale.
                        if (maskLevel != null || qualityProfile != null) {
                            val config = JSONObject()
                            if (maskLevel != null) {
                                config.put("maskLevel", maskLevel.name.lowercase(Locale.ROOT))
                            }
                            if (qualityProfile != null) {
                                config.put("qualityProfile", qualityProfile.name.lowercase(Locale.ROOT))
                            }
                            message.put("config", config)
                        }
                        bridge.channel.send(message.toString())
                    }
                } else {
                    channel.callback = FlutterChannelCallback(bridge)
                    TimeoutUtils.cancel(bridge.timeout)
                    bridge.channel.start(flutterView, maskLevel, qualityProfile)
                }

                // Only children that pass the filter are wrapped, and they get no clip rect.
                val flutterChildren = if (flutterView is ViewGroup) {
                    flutterView.children.filter(FlutterChildViewFilter).toList()
                } else {
                    emptyList()
                }
                val childNodes = ArrayList<ReplayNode>()
                for (child in flutterChildren) {
                    val childNode = wrapView(child, viewBinding, null)
                    if (childNode != null) {
                        childNodes.add(childNode)
                    }
                }
                return Pair(viewBinding, childNodes)
            }
            if (hierarchyNode.view is ViewGroup) {
                val viewGroup = hierarchyNode.view as ViewGroup
                // A plain ColorDrawable background is stored as a color; any other background,
                // including none, goes through captureBackground.
                val backgroundColor = (viewGroup.background as? ColorDrawable)?.color
                if (backgroundColor == null) {
                    viewBinding.style.node =
                        viewCache.captureBackground(viewGroup, viewBinding.id, viewBinding.maskTag)
                } else {
                    viewBinding.setBackgroundColor(backgroundColor)
                }

                val parentClipRect = hierarchyNode.clipRect
                // Clipping is skipped for groups with 3D rotation, and their children get no clip
                // rect. Otherwise the parent's clip is intersected with clipBounds and then, if
                // clipChildren is set, with the group's own size. Example: parent clip
                // (0,0,500,500) on a 300x800 group gives (0,0,300,500).
                val viewClipRect: Rect? =
                    if (viewGroup.rotationX == 0f && viewGroup.rotationY == 0f) {
                        run {
                            var viewBounds: Rect? = parentClipRect
                            val clipBounds = viewGroup.clipBounds
                            if (clipBounds != null) {
                                val currentBounds = viewBounds
                                viewBounds = if (currentBounds != null) {
                                    // No overlap with the clip bounds leaves nothing visible
                                    Rect(currentBounds).takeIf { it.intersect(clipBounds) }
                                        ?: return@run Rect(0, 0, 0, 0)
                                } else {
                                    clipBounds
                                }
                            }

                            if (!viewGroup.clipChildren) {
                                viewBounds
                            } else {
                                val width = viewGroup.width
                                val height = viewGroup.height
                                val clipChildrenRect = Rect(0, 0, width, height)

                                val currentBounds = viewBounds
                                if (currentBounds != null) {
                                    Rect(currentBounds).takeIf { it.intersect(clipChildrenRect) }
                                        ?: Rect(0, 0, 0, 0)
                                } else {
                                    clipChildrenRect
                                }
                            }
                        }
                    } else {
                        null
                    }
                // Each child gets the clip mapped into its own coordinates using this group's
                // scroll offsets; children that wrapView returns null for are dropped.
                return Pair(
                    viewBinding, (hierarchyNode.view as ViewGroup).children.mapNotNull { child ->
                        wrapView(
                            child,
                            viewBinding,
                            viewClipRect?.let {
                                mapViewBounds(it, child, hierarchyNode.view.scrollX, hierarchyNode.view.scrollY)
                            }
                        )
                    }.toList()
                )
            } else {
                // Leaf views are captured whole, with the id and mask tag guiding the capture.
                viewBinding.style.node =
                    viewCache.captureBackground(hierarchyNode.view, viewBinding.id, viewBinding.maskTag)
                return Pair(viewBinding, emptyList())
            }
        } else {
            // An invisible view is logged and adds nothing to the parent, so its whole subtree is
            // skipped.
            logger.debugLazy(ViewNotVisibleMessage(hierarchyNode))
            return Pair(
                null,
                emptyList(),
            )
        }
    }

    // Maps the clip rect into the child's own coordinate space
    private fun mapViewBounds(
        clipRect: Rect,
        view: View,
        offsetX: Int,
        offsetY: Int
    ): Rect? {
        // A child with 3D rotation gets no clip, because a 2D rect cannot describe it.
        if (view.rotationX != 0f || view.rotationY != 0f)
            return null

        // This builds the child-to-parent transform: the child's own matrix, then its offset minus
        // the parent's scroll. Inverting it maps the parent-space clip into child space. Example:
        // left 100, top 50, scrollY 20 and an identity matrix give a translation of (100,30), so
        // the clip (0,0,300,500) becomes (-100,-30,200,470).
        val matrix = Matrix(view.matrix)
        matrix.postTranslate(
            (view.left - offsetX).toFloat(),
            (view.top - offsetY).toFloat()
        )
        val inverse = Matrix()
        // A matrix that cannot be inverted, such as one with scale 0, yields no clip.
        if (!matrix.invert(inverse)) {
            return null
        }
        val srcRect = RectF(clipRect)
        inverse.mapRect(srcRect)
        // roundOut rounds each edge outward, so partly covered pixels stay inside the clip.
        return Rect().apply { srcRect.roundOut(this) }
    }
}
