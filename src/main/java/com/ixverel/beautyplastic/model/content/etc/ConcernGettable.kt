package com.ixverel.beautyplastic.model.content.etc

import fw.ValueCallback2

interface ConcernGettable {
    // Does nothing unless overridden
    val consumeConcern: ValueCallback2<Concern>
        get() = { }
}
