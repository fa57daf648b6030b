/*
 * Four drawable resource IDs kept as non-final static int fields.
 */
package com.pritalix.android.ui;

public abstract class DrawableResourceIds {
  public static int firstDrawable = 2131231478;
  public static int secondDrawable = 2131231508;
  public static int thirdDrawable = 2131231614;
  public static int fourthDrawable = 2131231741;
}
