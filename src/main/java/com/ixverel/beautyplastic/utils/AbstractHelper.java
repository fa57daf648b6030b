/*
 * Empty abstract base class; subclasses inherit no fields or methods from it.
 */
package com.ixverel.beautyplastic.utils;

public abstract class AbstractHelper {
}
