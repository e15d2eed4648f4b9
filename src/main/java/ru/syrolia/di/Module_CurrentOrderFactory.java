/*
 * Hands out CurrentOrder objects by calling Module.currentOrder on every get, with nothing cached,
 * so each get yields a new order that has been checked for null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.order.CurrentOrder;

public final class Module_CurrentOrderFactory implements Factory<CurrentOrder> {
  private final Module module;

  public Module_CurrentOrderFactory(Module module) {
    this.module = module;
  }

  @Override
  public CurrentOrder get() {
    return currentOrder(module);
  }

  public static Module_CurrentOrderFactory create(Module module) {
    return new Module_CurrentOrderFactory(module);
  }

  public static CurrentOrder currentOrder(Module instance) {
    CurrentOrder order = instance.currentOrder();
    // Throws NullPointerException if the provider method returns null.
    Preconditions.checkNotNullFromProvides(order);
    return order;
  }
}
