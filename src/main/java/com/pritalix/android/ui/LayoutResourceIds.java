/*
 * Three layout resource IDs kept as non-final static fields.
 */
package com.pritalix.android.ui;

public abstract class LayoutResourceIds {
  public static int firstLayout = 2131558721;
  public static int secondLayout = 2131558738;
  public static int thirdLayout = 2131558809;
}
