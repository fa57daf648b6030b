/*
 * Ten view ID resource values kept as static int fields; because they are not final, readers load
 * them at run time instead of inlining them.
 */
package com.pritalix.android.ui;

public abstract class IdResourceIds {
  public static int firstId = 2131362183;
  public static int secondId = 2131362187;
  public static int thirdId = 2131363552;
  public static int fourthId = 2131363701;
  public static int fifthId = 2131363968;
  public static int sixthId = 2131364043;
  public static int seventhId = 2131364051;
  public static int eighthId = 2131364065;
  public static int ninthId = 2131364702;
  public static int tenthId = 2131364901;
}
