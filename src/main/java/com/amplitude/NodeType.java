/*
 * Enumerates six node kinds whose ids, 0 to 5, follow declaration order; getId returns the fixed
 * id, so Text gives 3.
 */
package com.amplitude;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NodeType {
    Document(0),
    DocumentType(1),
    Element(2),
    Text(3),
    CDATA(4),
    Comment(5);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final NodeTypeCompanion Companion = new NodeTypeCompanion();
    private final int id;

    private NodeType(int id) {
        this.id = id;
    }


    public final int getId() {
        return this.id;
    }
}
