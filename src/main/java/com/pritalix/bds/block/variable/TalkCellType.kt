/*
 * Lists a talk cell's two types as a plain enum.
 */
package com.pritalix.bds.block.variable

object TalkCell {
    enum class Type {
        DEFAULT,
        SHUTDOWN
    }
}
