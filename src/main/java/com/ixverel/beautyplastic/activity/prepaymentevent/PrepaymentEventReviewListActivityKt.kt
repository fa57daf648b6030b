/*
 * Keeps a process-wide stream of age-group filter tag selections.
 */
@file:JvmName("PrepaymentEventReviewListActivityKt")

package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.content.etc.ContentTag
import rx.subjects.BehaviorSubject

/**
 * A BehaviorSubject replays the latest emitted list to each new subscriber.
 */
val ageGroupFilterChanged: BehaviorSubject<List<ContentTag>> = BehaviorSubject.create()
