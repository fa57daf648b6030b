/*
 * Builds a dependency graph: a builder collects six required inputs, rejects nulls, and passes
 * them to a component that wires them into providers. The inputs are wrapped in InstanceFactory,
 * and the other providers are wrapped in DoubleCheck, so each of those values is created lazily on
 * its first get() and then reused. Callers must call every setter, in any order, before build().
 * The two accessors then read from the providers w and y.
 */
package com.google.firebase.sessions;

import android.content.Context;

import core.SessionCollector;
import core.SessionCoordinator;
import core.SessionEventHandlerFactory;
import core.SessionInitiator;
import core.SessionLifecycle;
import session.model.SessionRepository;
import core.SessionRepositoryFactory;
import core.SessionsRegistry;
import core.User2;

import ext.StringExtKt;

import extensions.Event2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

import kotlin.coroutines.CoroutineContext;

import options.EventOption;

import support.ApiFactory;
import support.FirebaseContextFactory;
import support.SessionDataStoreFactory;
import support.SessionFirelogPublisherFactory;
import support.SessionsSettingsFactory;

public abstract class a_2 {

	/**
	 * Each call returns a new, empty builder, so no state is shared between builders.
	 */
	public static com.google.firebase.sessions.b_2.a_2 a() {
		return new b_2();
	}


  /**
   * Every setter rejects null with checkNotNull and returns the builder for chaining. Calling a
   * setter twice keeps the last value.
   */
  private static final class b_2 implements com.google.firebase.sessions.b_2.a_2 {
    private Context a;

    private CoroutineContext b;

    private CoroutineContext c;

    private Event2 d;

    private EventOption e;

    private StringExtKt f;

    @Override
    public com.google.firebase.sessions.b_2 build() {
      // Each check fails with an IllegalStateException if its setter was never called. Fields b
      // and c share the type CoroutineContext, so their failure messages name the same type.
      Preconditions.checkBuilderRequirement(a, Context.class);
      Preconditions.checkBuilderRequirement(b, CoroutineContext.class);
      Preconditions.checkBuilderRequirement(c, CoroutineContext.class);
      Preconditions.checkBuilderRequirement(d, Event2.class);
      Preconditions.checkBuilderRequirement(e, EventOption.class);
      Preconditions.checkBuilderRequirement(f, StringExtKt.class);
      // The argument order must match c_2's constructor. Because b and c have the same type,
      // swapping the background and blocking dispatchers would still compile.
      return new c_2(a, b, c, d, e, f);
    }

    @Override
    public b_2 f(Context context) {
      this.a = (Context) Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public b_2 b(CoroutineContext backgroundDispatcher) {
      this.b = (CoroutineContext) Preconditions.checkNotNull(backgroundDispatcher);
      return this;
    }

    @Override
    public b_2 e(CoroutineContext blockingDispatcher) {
      this.c = (CoroutineContext) Preconditions.checkNotNull(blockingDispatcher);
      return this;
    }

    @Override
    public b_2 a(Event2 firebaseApp) {
      this.d = (Event2) Preconditions.checkNotNull(firebaseApp);
      return this;
    }

    @Override
    public b_2 d(EventOption installations) {
      this.e = (EventOption) Preconditions.checkNotNull(installations);
      return this;
    }

    @Override
    public b_2 c(StringExtKt transportFactory) {
      this.f = (StringExtKt) Preconditions.checkNotNull(transportFactory);
      return this;
    }
  }

  private static final class c_2 implements com.google.firebase.sessions.b_2 {
    private final c_2 a = this;

    private Provider b;

    private Provider c;

    private Provider d;

    private Provider e;

    private Provider f;

    private Provider g;

    private Provider h;

    private Provider i;

    private Provider j;

    private Provider k;

    private Provider l;

    private Provider m;

    private Provider n;

    private Provider o;

    private Provider p;

    private Provider q;

    private Provider r;

    private Provider s;

    private Provider t;

    private Provider u;

    private Provider v;

    private Provider w;

    private Provider x;

    private Provider y;

    // Creates the providers in dependency order.
    private void c(final Context context, final CoroutineContext backgroundDispatcher,
        final CoroutineContext blockingDispatcher, final Event2 firebaseApp,
        final EventOption installations, final StringExtKt transportFactory) {
      // Order matters here. Each factory call captures the provider fields already assigned, so a
      // line must stay above every line that passes its field. Otherwise the later line would
      // capture null.
      this.b = InstanceFactory.create(firebaseApp);
      this.c = InstanceFactory.create(context);
      // DoubleCheck defers building the wrapped value until the first get(), then returns that
      // same object on later calls.
      this.d = DoubleCheck.provider(FirebaseContextFactory.create(c));
      this.e = DoubleCheck.provider(f_2.a());
      this.f = InstanceFactory.create(installations);
      this.g = DoubleCheck.provider(com.google.firebase.sessions.c_2.b(b));
      this.h = InstanceFactory.create(blockingDispatcher);
      // h is an InstanceFactory, which implements Factory, so this cast holds.
      this.i = DoubleCheck.provider(SessionsSettingsFactory.create(g, (Factory) h));
      this.j = InstanceFactory.create(backgroundDispatcher);
      // k is given the blocking dispatcher h. The data store provider l below is given the
      // background dispatcher j, together with e and k.
      this.k = DoubleCheck.provider(d_2.a(c, h));
      this.l = DoubleCheck.provider(SessionDataStoreFactory.create(j, e, k));
      this.m = DoubleCheck.provider(SessionFirelogPublisherFactory.create(e, f, g, i, l));
      this.n = DoubleCheck.provider(ApiFactory.create(d, m));
      this.o = DoubleCheck.provider(g_2.a());
      this.p = DoubleCheck.provider(SessionLifecycle.create(e, o));
      this.q = InstanceFactory.create(transportFactory);
      this.r = DoubleCheck.provider(SessionRepositoryFactory.create(q));
      this.s = DoubleCheck.provider(SessionCoordinator.create(b, f, n, r, j));
      this.t = DoubleCheck.provider(SessionInitiator.create(p));
      this.u = DoubleCheck.provider(e_2.a(c, h, t));
      this.v = DoubleCheck.provider(SessionsRegistry.create(c, o));
      // w is wired to n, p, s, e, u, v and j, the widest set of inputs in the graph.
      this.w = DoubleCheck.provider(SessionCollector.create(n, p, s, e, u, v, j));
      this.x = DoubleCheck.provider(SessionEventHandlerFactory.create(w));
      // y is the provider read by b(). It is wired to b, n, j and x, and x is wired to w.
      this.y = DoubleCheck.provider(User2.create(b, n, j, x));
    }

    @Override
    public SessionRepository a() {
      // w is DoubleCheck-wrapped, so repeated calls return the same object.
      return (SessionRepository) w.get();
    }

    @Override
    public FirebaseSessions b() {
      // Because x is created from the provider w, b() and a() draw on the same w instance.
      return (FirebaseSessions) y.get();
    }

    private c_2(Context contextParam, CoroutineContext backgroundDispatcherParam,
        CoroutineContext blockingDispatcherParam, Event2 firebaseAppParam,
        EventOption installationsParam, StringExtKt transportFactoryParam) {

      // All providers are assigned here, but DoubleCheck defers each wrapped value until its first
      // get().
      c(contextParam, backgroundDispatcherParam, blockingDispatcherParam, firebaseAppParam, installationsParam, transportFactoryParam);
    }
  }
}
