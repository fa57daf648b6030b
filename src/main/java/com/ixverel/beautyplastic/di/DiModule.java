/*
 * Declares DiModule, an empty final class with no fields or methods.
 */
package com.ixverel.beautyplastic.di;

public final class DiModule {}
