/*
 * Factory with no inputs that yields an EventGateway. a() returns one shared instance, created
 * when the nested holder class first loads.
 */
package com.google.firebase.sessions;

import core.EventGateway;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class g_2 implements Factory {
  public static g_2 a() {
    return a_2.a;
  }

  public static EventGateway c() {
    return (EventGateway) Preconditions.checkNotNullFromProvides(b_2.b_3.a.p());
  }

  @Override
  public EventGateway get() {
    return c();
  }

  private abstract static class a_2 {
    private static final g_2 a = new g_2();
  }
}
