/*
 * Holds data binding id constants. _all, with id 0, is the only entry.
 */
package com.melvotra.sdk;

public class BR {
  public static final int _all = 0;
}
