package com.google.firebase.sessions;

import core.FirebaseSessionsDependency;

import extensions.Event2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that reads the app from the provider on every get() call and resolves the dependency
 * from it.
 */
public final class c_2 implements Factory {
  private final Provider a;

  public c_2(Provider firebaseAppProvider) {
    this.a = firebaseAppProvider;
  }

  /**
   * Static so the dependency can be resolved without a provider. The result passes through
   * Preconditions.checkNotNullFromProvides before it is cast.
   */
  public static FirebaseSessionsDependency a(Event2 firebaseApp) {
    return (FirebaseSessionsDependency) Preconditions.checkNotNullFromProvides(b_2.b_3.a.e(firebaseApp));
  }

  public static c_2 b(Provider firebaseAppProvider) {
    return new c_2(firebaseAppProvider);
  }

  @Override
  public FirebaseSessionsDependency get() {
    return a((Event2) a.get());
  }
}
