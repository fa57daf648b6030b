/*
 * Empty abstract base class; subclasses inherit no fields or methods from it.
 */
package com.ixverel.beautyplastic.view.custom;

public abstract class BaseDialog {
}
