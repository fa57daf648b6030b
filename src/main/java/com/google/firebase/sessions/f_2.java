/*
 * Factory with no inputs that yields a DeleteController. a() returns one shared instance, held in
 * a nested holder class and created when that class first loads.
 */
package com.google.firebase.sessions;

import com.ixverel.beautyplastic.delegate.action.DeleteController;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class f_2 implements Factory {
  public static f_2 a() {
    return a_2.a;
  }

  public static DeleteController c() {
    return (DeleteController) Preconditions.checkNotNullFromProvides(b_2.b_3.a.o());
  }

  @Override
  public DeleteController get() {
    return c();
  }

  private abstract static class a_2 {
    private static final f_2 a = new f_2();
  }
}
