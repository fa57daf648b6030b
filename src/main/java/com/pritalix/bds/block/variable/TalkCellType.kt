package com.pritalix.bds.block.variable

/**
 * Plain marker enum; it carries no styling values of its own.
 */
enum class `TalkCell$Type` {
    DEFAULT,
    SHUTDOWN
}
