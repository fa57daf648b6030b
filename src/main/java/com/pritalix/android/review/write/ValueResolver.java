package com.pritalix.android.review.write;

import yv.c_2;

/**
 * The result comes back as Object, so callers must cast it themselves.
 */
public interface ValueResolver {
    Object resolve(c_2 continuation);
}
