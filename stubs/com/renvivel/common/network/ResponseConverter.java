// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): turns a response body into a
// result.
package com.renvivel.common.network;

public interface ResponseConverter<T> {
    T convert(String body) throws Exception;
}
