/*
 * Wraps the Lightweight-qualified Executor as a coroutine dispatcher, acting as the stateless
 * factory for the registrar's Lightweight-qualified CoroutineDispatcher component.
 */
package com.google.firebase.ktx;

import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorsKt;

public final class LightweightExecutorComponent<T> implements ComponentFactory {
  public static final LightweightExecutorComponent INSTANCE = new LightweightExecutorComponent();

  @Override
  public final Object create(ComponentContainer container) {
    // The Lightweight qualifier here must match the dependency declared for this component in the
    // registrar.
    Object executor = container.get(new Qualified<>(Lightweight.class, Executor.class));
    Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
    // After the null check, the plain Executor becomes a CoroutineDispatcher, so coroutines
    // dispatched on it run on that executor.
    return ExecutorsKt.from((Executor) executor);
  }
}
