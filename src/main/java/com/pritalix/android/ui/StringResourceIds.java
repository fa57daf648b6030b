/*
 * One string resource ID, kept as a non-final static field.
 */
package com.pritalix.android.ui;

public abstract class StringResourceIds {
  public static int firstString = 2131886087;
}
