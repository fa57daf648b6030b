package app.ui

import rx.Observable

/** The non-null items only, typed as non-null (filterNotNull under the name some callers use). */
fun <T : Any> Observable<T?>.filterNonNullAndMap(): Observable<T> = filterNotNull()
