/*
 * Dagger factory that yields a DataStore from three providers. get() reads a context, a coroutine
 * context and a SessionSerializer on every call and passes them to the static c(), which callers
 * can also use directly.
 */
package com.google.firebase.sessions;

import android.content.Context;

import session.model.SessionSerializer;

import androidx.datastore.core.DataStore;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;

public final class e_2 implements Factory {
  private final Provider a;

  private final Provider b;

  private final Provider c;

  public e_2(Provider contextProvider,
      Provider coroutineContextProvider,
      Provider settingsProvider) {
    this.a = contextProvider;
    this.b = coroutineContextProvider;
    this.c = settingsProvider;
  }

  public static e_2 a(Provider contextProvider,
      Provider coroutineContextProvider,
      Provider settingsProvider) {
    return new e_2(contextProvider, coroutineContextProvider, settingsProvider);
  }

  public static DataStore c(Context context,
      CoroutineContext coroutineContext, SessionSerializer settings) {
    // checkNotNullFromProvides fails at once if the underlying call returns null, so a null
    // DataStore never reaches callers.
    return (DataStore) Preconditions.checkNotNullFromProvides(b_2.b_3.a.l(context, coroutineContext, settings));
  }

  @Override
  public DataStore get() {
    return c((Context) a.get(), (CoroutineContext) b.get(), (SessionSerializer) c.get());
  }
}
