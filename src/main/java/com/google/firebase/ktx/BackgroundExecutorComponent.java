/*
 * Adapts the Executor registered under the Background qualifier into a coroutine dispatcher. The
 * registrar in this package uses the shared INSTANCE as the factory for the Background-qualified
 * CoroutineDispatcher component.
 */
package com.google.firebase.ktx;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorsKt;

public final class BackgroundExecutorComponent<T> implements ComponentFactory {
  public static final BackgroundExecutorComponent INSTANCE = new BackgroundExecutorComponent();

  @Override
  public final Object create(ComponentContainer container) {
    // The qualifier must match the dependency the registrar declares, or the container lookup
    // fails.
    Object executor = container.get(new Qualified<>(Background.class, Executor.class));
    Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
    // The check fails fast on a null lookup, and the executor is then wrapped as a
    // CoroutineDispatcher.
    return ExecutorsKt.from((Executor) executor);
  }
}
