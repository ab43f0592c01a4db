/*
 * Builds the UiThread-qualified coroutine dispatcher by wrapping the UiThread-qualified Executor.
 * The registrar uses the shared INSTANCE as that component's factory.
 */
package com.google.firebase.ktx;

import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorsKt;

public final class UiExecutorComponent<T> implements ComponentFactory {
  public static final UiExecutorComponent INSTANCE = new UiExecutorComponent();

  @Override
  public final Object create(ComponentContainer container) {
    // This fetches the executor the registrar declares as a dependency under the same UiThread
    // qualifier.
    Object executor = container.get(new Qualified<>(UiThread.class, Executor.class));
    Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
    // Any coroutine dispatched here runs on the wrapped UI executor.
    return ExecutorsKt.from((Executor) executor);
  }
}
