/*
 * Turns the Blocking-qualified Executor into a coroutine dispatcher, serving as the stateless
 * factory the registrar attaches to the Blocking-qualified CoroutineDispatcher component.
 */
package com.google.firebase.ktx;

import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorsKt;

public final class BlockingExecutorComponent<T> implements ComponentFactory {
  public static final BlockingExecutorComponent INSTANCE = new BlockingExecutorComponent();

  @Override
  public final Object create(ComponentContainer container) {
    // The lookup uses the same qualifier as the registrar's declared dependency. A null result
    // stops at the check below, before the cast and wrapping.
    Object executor = container.get(new Qualified<>(Blocking.class, Executor.class));
    Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
    return ExecutorsKt.from((Executor) executor);
  }
}
