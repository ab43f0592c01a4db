/*
 * Registers four CoroutineDispatcher components, one each for the Background, Lightweight,
 * Blocking and UiThread qualifiers. Each component depends on the Executor with the same qualifier
 * and is built by the matching factory singleton. A component asking for a qualified dispatcher
 * thus gets one that runs work on the qualified executor. The qualifiers of the provided type, the
 * dependency and the factory's lookup have to stay aligned.
 */
package com.google.firebase.ktx;

import androidx.annotation.Keep;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Keep stops code shrinking from removing or renaming this registrar class.
 */
@Keep
public final class FirebaseCommonKtxRegistrar implements ComponentRegistrar {
  @Override
  public List<Component<?>> getComponents() {
    // The array size must match the four components filled in below. Any unfilled slot would
    // remain null in the returned list.
    Component<?>[] components = new Component<?>[4];
    Component.Builder backgroundBuilder = Component.builder(new Qualified<>(Background.class, CoroutineDispatcher.class));
    // Declaring the Executor dependency lets the container supply it when the factory's create
    // method calls get with this same qualifier.
    backgroundBuilder.add(new Dependency(new Qualified<>(Background.class, Executor.class), 1, 0));
    backgroundBuilder.factory = BackgroundExecutorComponent.INSTANCE;
    components[0] = backgroundBuilder.build();
    Component.Builder lightweightBuilder = Component.builder(new Qualified<>(Lightweight.class, CoroutineDispatcher.class));
    lightweightBuilder.add(new Dependency(new Qualified<>(Lightweight.class, Executor.class), 1, 0));
    lightweightBuilder.factory = LightweightExecutorComponent.INSTANCE;
    components[1] = lightweightBuilder.build();
    Component.Builder blockingBuilder = Component.builder(new Qualified<>(Blocking.class, CoroutineDispatcher.class));
    blockingBuilder.add(new Dependency(new Qualified<>(Blocking.class, Executor.class), 1, 0));
    blockingBuilder.factory = BlockingExecutorComponent.INSTANCE;
    components[2] = blockingBuilder.build();
    Component.Builder uiBuilder = Component.builder(new Qualified<>(UiThread.class, CoroutineDispatcher.class));
    uiBuilder.add(new Dependency(new Qualified<>(UiThread.class, Executor.class), 1, 0));
    uiBuilder.factory = UiExecutorComponent.INSTANCE;
    components[3] = uiBuilder.build();
    // The returned list keeps the array's order: Background, Lightweight, Blocking, UiThread.
    return CollectionsKt.listOf(components);
  }
}
