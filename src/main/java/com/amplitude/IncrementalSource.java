/*
 * Enumerates seventeen sources, each with a fixed int id from 0 to 16 that matches declaration
 * order. idMap is built at class load so an id can be mapped back to its constant.
 */
package com.amplitude;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IncrementalSource {
    Mutation(0),
    MouseMove(1),
    MouseInteraction(2),
    Scroll(3),
    ViewportResize(4),
    Input(5),
    TouchMove(6),
    MediaInteraction(7),
    StyleSheetRule(8),
    CanvasMutation(9),
    Font(10),
    Log(11),
    Drag(12),
    StyleDeclaration(13),
    Selection(14),
    AdoptedStyleSheet(15),
    CustomElement(16);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final IncrementalSourceCompanion Companion = new IncrementalSourceCompanion();
    /**
     * Filled once in the static block, and getIdMap returns this same map; for example, key 5
     * gives Input.
     */
    private static final Map<Integer, IncrementalSource> idMap;
    private final int id;

    public static final Map getIdMap() {
        return idMap;
    }

    public final int getId() {
        return id;
    }

    static {
        // Index the entries by their id.
        int capacity = kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16);
        // LinkedHashMap keeps declaration order. For 17 entries, mapCapacity gives 17 / 0.75 + 1 =
        // 23, which stays above the floor of 16.
        Map map = new LinkedHashMap<>(capacity);
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            map.put(((IncrementalSource) entry).id, entry);
        }
        idMap = map;
    }

    private IncrementalSource(int i) {
        this.id = i;
    }
}
