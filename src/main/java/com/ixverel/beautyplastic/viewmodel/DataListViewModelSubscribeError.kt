/*
 * Reports a flow update error by printing its stack trace, without rethrowing it.
 */
package com.ixverel.beautyplastic.viewmodel

import kotlinx.coroutines.flow.FlowCollector

inline fun FlowCollector<*>.handleUpdateError(error: Throwable) {
    error.printStackTrace()
}
