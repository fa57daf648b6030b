package com.ixverel.beautyplastic.domain.usecase;

import java.util.Map;

/**
 * Supplies the query parameters of a request, keyed by name.
 */
public interface ValueProvider {
    Map<String, Object> getValues();
}
