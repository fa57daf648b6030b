package com.ixverel.beautyplastic.domain.usecase;

import java.util.Map;

/**
 * Supplies a raw Map, so keys and values are untyped to callers.
 */
public interface ValueProvider {
    Map getValues();
}
