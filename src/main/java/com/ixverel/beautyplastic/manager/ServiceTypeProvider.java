/*
 * Single-method interface that returns an AppServiceType.Type from whatever implements it.
 */
package com.ixverel.beautyplastic.manager;

public interface ServiceTypeProvider {
    AppServiceType.Type getServiceType();
}
