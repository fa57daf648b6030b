/*
 * Supplies the base URL string that DataModule hands to the API service.
 */
package com.pritalix.android.data.di

interface BaseUrlProvider {
    val baseUrl: String
}
