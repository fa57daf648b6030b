/*
 * Declares one method taking a Kotlin Continuation and returning Object.
 */
package com.pritalix.android.review.write;

import kotlin.coroutines.Continuation;

public interface ValueResolver {
    Object resolve(Continuation continuation);
}
