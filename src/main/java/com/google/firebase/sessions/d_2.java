/*
 * Dagger factory that yields a DataStore from a context provider and a coroutine context provider.
 * get() reads both providers on every call and passes the results to the static c(), which can
 * also be called directly without providers.
 */
package com.google.firebase.sessions;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;

public final class d_2 implements Factory {
  private final Provider a;

  private final Provider b;

  public d_2(Provider contextProvider,
      Provider coroutineContextProvider) {
    this.a = contextProvider;
    this.b = coroutineContextProvider;
  }

  public static d_2 a(Provider contextProvider,
      Provider coroutineContextProvider) {
    return new d_2(contextProvider, coroutineContextProvider);
  }

  /**
   * Static so a DataStore can be built without providers. The result passes through
   * Preconditions.checkNotNullFromProvides before it is cast.
   */
  public static DataStore c(Context context, CoroutineContext coroutineContext) {
    return (DataStore) Preconditions.checkNotNullFromProvides(b_2.b_3.a.i(context, coroutineContext));
  }

  @Override
  public DataStore get() {
    // This method does no caching itself. The component wraps this factory in DoubleCheck, which
    // makes the result a single instance there.
    return c((Context) a.get(), (CoroutineContext) b.get());
  }
}
