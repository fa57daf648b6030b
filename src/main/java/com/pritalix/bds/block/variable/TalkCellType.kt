package com.pritalix.bds.block.variable

/**
 * Plain marker enum; it carries no styling values of its own.
 */
object TalkCell {
    enum class Type {
        DEFAULT,
        SHUTDOWN
    }
}
