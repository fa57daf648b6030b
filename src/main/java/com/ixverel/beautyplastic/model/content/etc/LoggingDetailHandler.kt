package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

/**
 * origin handler 를 invoke 하기 전에 log 를 호출하는 handler
 */
class LoggingDetailHandler(
    val origin: (Model) -> Unit,
    private val log: () -> Unit
) : (Model) -> Unit {

    /**
     * log runs first. If it throws, origin is never invoked.
     */
    override fun invoke(model: Model) {
        log()
        origin(model)
    }
}
