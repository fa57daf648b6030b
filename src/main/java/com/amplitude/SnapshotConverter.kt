/*
 * Rewrites events from an embedded recording so they sit inside a host recording beneath the node
 * parentId. A full snapshot becomes one mutation event that adds its whole tree under parentId,
 * after every node id is swapped for a new one from nextId. Later incremental events send their id
 * fields through the same map so they point at the swapped nodes, while styleId values use a
 * separate map. After reset, incremental events are refused until the next full snapshot, and
 * accepted ones have their timestamps shifted by the offset measured at that snapshot.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.internal.embedded.EmbeddedEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SnapshotConverter(private val parentId: Int) {
    /**
     * Maps source node ids to ids from nextId; cleared on each full snapshot so one tree's pairs
     * never carry into the next.
     */
    private val idMap = mutableMapOf<Int, Int>()
    /**
     * Kept apart from idMap, so a style and a node with the same source number get separate new
     * ids.
     */
    private val styleMap = mutableMapOf<Int, Int>()
    /**
     * Remapped id of the current full snapshot's root, written as rootId on added nodes; it stays
     * -1 until the first full snapshot.
     */
    private var rootNodeId = -1
    /**
     * Starts true, so incremental events pass even before any full snapshot; reset sets it false,
     * and the next full snapshot sets it true again.
     */
    private var incrementalReady = true
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * The converted full snapshot is stamped with startTime, and timeOffset is how far the
     * embedded clock was ahead of startTime at that snapshot.
     */
    private var timeOffset = 0L
    private var startTime = System.currentTimeMillis()

    /**
     * Returns success with one event, or a failure: ViewportResizeException for a dropped resize,
     * IncrementalBeforeFullException for an incremental event while gated, or ValidationException
     * for any other type.
     */
    fun convert(embeddedEvent: EmbeddedEvent): Result<RREvent> {
        if (embeddedEvent.type == IncrementalEventType.FullSnapshot.value) {
            // A new tree replaces the old one, so earlier id pairs are dropped before remapping.
            idMap.clear()
            styleMap.clear()

            val node = embeddedEvent.data.getAsJsonObject("node")
            remapNodeIds(node)
            // Remapping runs first so that rootNodeId holds the new id, not the source one.
            rootNodeId = node.get("id").asInt

            setRootIds(node, rootNodeId)

            // The tree is wrapped as a single add under parentId, flagged isAttachIframe, with
            // empty removes, texts and attributes.
            val adds = JsonObject()
            adds.addProperty("parentId", parentId)
            adds.add("node", node)

            val data = JsonObject()
            data.addProperty("source", IncrementalSource.Mutation.value)
            data.add("adds", JsonArray().apply { add(adds) })
            data.add("removes", JsonArray())
            data.add("texts", JsonArray())
            data.add("attributes", JsonArray())
            data.addProperty("isAttachIframe", true)

            // Example: with startTime 1000 and a snapshot at 5000, the offset is 4000, so an
            // incremental event at 5300 is stamped 1300, which is 300 ms after the converted
            // snapshot.
            timeOffset = embeddedEvent.timestamp - startTime
            val bodyEvent = RREvent(
                type = IncrementalEventType.IncrementalSnapshot.value,
                timestamp = startTime,
                data = data,
            )

            incrementalReady = true
            return Result.success(bodyEvent)
        }

        if (incrementalReady && embeddedEvent.type == IncrementalEventType.IncrementalSnapshot.value) {
            // A source number outside IncrementalSource's range gives null, which matches no case
            // and falls to the else branch.
            val source = IncrementalSource.values().getOrNull(embeddedEvent.data.get("source").asInt)
            val timestamp = embeddedEvent.timestamp - timeOffset
            val rrEvent = when (source) {
                IncrementalSource.MouseMove,
                IncrementalSource.TouchMove,
                IncrementalSource.Drag -> {
                    // Each pointer position names its own node, so every entry is remapped; an id
                    // not yet seen gets a fresh id instead of failing.
                    for (position in embeddedEvent.data.getAsJsonArray("positions")) {
                        remapIdProperties(position.asJsonObject, listOf("id"), idMap)
                    }
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                // Viewport resizes are not forwarded
                IncrementalSource.ViewportResize -> null
                // These sources carry a single target id at the top level of data.
                IncrementalSource.MouseInteraction,
                IncrementalSource.Scroll,
                IncrementalSource.Input,
                IncrementalSource.MediaInteraction,
                IncrementalSource.CanvasMutation -> {
                    remapIdProperties(embeddedEvent.data, listOf("id"), idMap)
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                // Log data names no node, so it passes through unchanged.
                IncrementalSource.Log -> {
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                // Adds refer to parent and sibling ids and bring subtrees that are remapped, with
                // any missing rootId filled in from the current root; removes, attributes and
                // texts refer only to existing ids.
                IncrementalSource.Mutation -> {
                    val adds = embeddedEvent.data.getAsJsonArray("adds")
                    val removes = embeddedEvent.data.getAsJsonArray("removes")
                    val attributes = embeddedEvent.data.getAsJsonArray("attributes")
                    val texts = embeddedEvent.data.getAsJsonArray("texts")
                    for (add in adds) {
                        remapIdProperties(add.asJsonObject, listOf("parentId", "nextId", "previousId"), idMap)
                        val node = add.asJsonObject.get("node").asJsonObject
                        remapNodeIds(node)
                        setRootIds(node, rootNodeId)
                    }
                    for (remove in removes) {
                        remapIdProperties(remove.asJsonObject, listOf("parentId", "id"), idMap)
                    }
                    for (attribute in attributes) {
                        remapIdProperties(attribute.asJsonObject, listOf("id"), idMap)
                    }
                    for (text in texts) {
                        remapIdProperties(text.asJsonObject, listOf("id"), idMap)
                    }
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                IncrementalSource.Selection -> {
                    // Each selection range refers to its start and end nodes by id.
                    for (range in embeddedEvent.data.getAsJsonArray("ranges")) {
                        remapIdProperties(range.asJsonObject, listOf("start", "end"), idMap)
                    }
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                IncrementalSource.StyleSheetRule,
                IncrementalSource.StyleDeclaration -> {
                    // The node id goes through idMap and styleId through styleMap, so the two id
                    // spaces never mix.
                    remapIdProperties(embeddedEvent.data, listOf("id"), idMap)
                    remapIdProperties(embeddedEvent.data, listOf("styleId"), styleMap)
                    RREvent(
                        type = IncrementalEventType.IncrementalSnapshot.value,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
                else -> {
                    // Data is passed through untouched, and the type is the embedded type, which
                    // this branch has already checked to be IncrementalSnapshot.
                    RREvent(
                        type = embeddedEvent.type,
                        timestamp = timestamp,
                        data = embeddedEvent.data,
                    )
                }
            }

            if (rrEvent != null) {
                return Result.success(rrEvent)
            }

            // Only the viewport-resize case yields null, so this failure means the resize was
            // dropped on purpose.
            return Result.failure(ViewportResizeException())
        }

        // Reached only while gated after reset: the event is refused until a newer full snapshot
        // arrives.
        if (embeddedEvent.type == IncrementalEventType.IncrementalSnapshot.value) {
            return Result.failure(IncrementalBeforeFullException())
        }

        return Result.failure(ValidationException("Unsupported event type: ${embeddedEvent.type}"))
    }

    /**
     * Walks the tree depth-first through childNodes, remapping each node's id and rootId, so a
     * source id seen twice maps to the same new id.
     */
    private fun remapNodeIds(node: JsonObject) {
        remapIdProperties(node, listOf("id", "rootId"), idMap)
        if (node.has("childNodes")) {
            val childNodes = node.getAsJsonArray("childNodes")
            for (index in 0 until childNodes.count()) {
                remapNodeIds(childNodes[index].asJsonObject)
            }
        }
    }

    /**
     * Restarts the clock and gates incremental events, but keeps the id maps until the next full
     * snapshot clears them.
     */
    fun reset() {
        startTime = System.currentTimeMillis()
        timeOffset = 0
        incrementalReady = false
    }

    companion object {
        /**
         * Document nodes get no rootId, and an existing rootId is never overwritten, so values
         * already remapped by remapNodeIds remain; a childNodes value that is not an array is
         * skipped.
         */
        private fun setRootIds(node: JsonObject, rootId: Int) {
            if (node.has("type") && node.get("type").asInt != NodeType.Document.value) {
                if (!node.has("rootId")) {
                    node.addProperty("rootId", rootId)
                }
            }

            if (node.has("childNodes")) {
                val childNodes = node.get("childNodes")
                if (childNodes is JsonArray) {
                    for (child in childNodes) {
                        setRootIds(child.asJsonObject, rootId)
                    }
                }
            }
        }

        /**
         * Replaces each listed key's number with its mapped id, creating one through nextId on
         * first sight. For example, with the map {7→42}, id 7 becomes 42, and an unseen 9 gets a
         * new id that later 9s reuse. Missing keys and JSON nulls are left as they are.
         */
        private fun remapIdProperties(obj: JsonObject, keys: List<String>, map: MutableMap<Int, Int>) {
            for (key in keys) {
                if (obj.has(key)) {
                    if (!obj.get(key).isJsonNull) {
                        val sourceId = obj.get(key).asNumber.toInt()
                        val mapped = map.getOrPut(sourceId){
                            nextId()
                        }
                        obj.addProperty(key, mapped)
                    }
                }
            }
        }

    }

}
