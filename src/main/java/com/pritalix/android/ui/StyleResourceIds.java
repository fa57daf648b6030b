/*
 * Four style resource IDs, stored as mutable static int fields.
 */
package com.pritalix.android.ui;

public abstract class StyleResourceIds {
  public static int firstStyle = 2131951825;
  public static int secondStyle = 2131951856;
  public static int thirdStyle = 2131952337;
  public static int fourthStyle = 2131952380;
}
