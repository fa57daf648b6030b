/*
 * Fans out each reported Model to the subject immediately on the caller's thread and to reportFlow
 * from a coroutine on the Default dispatcher. The flow does not replay, so collectors that are not
 * active at emission miss the value.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import rx.subjects.PublishSubject

object ReportingHelper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * JvmField and JvmStatic let Java callers use ReportingHelper.subject and
     * ReportingHelper.notifyReport directly.
     */
    @JvmField
    val subject = PublishSubject.create<Model>()
    val reportFlow: MutableSharedFlow<Model> = MutableSharedFlow()

    @JvmStatic
    fun notifyReport(model: Model) {
        subject.onNext(model)
        scope.launch {
            reportFlow.emit(model)
        }
    }
}
