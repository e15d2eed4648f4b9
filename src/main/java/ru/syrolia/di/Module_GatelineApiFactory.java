/*
 * Supplies GatelineApi by calling Module.gatelineApi on each get, which builds a new API through a
 * fresh factory every time, and rejects a null result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApi;

public final class Module_GatelineApiFactory implements Factory<GatelineApi> {
  private final Module module;

  public Module_GatelineApiFactory(Module module) {
    this.module = module;
  }

  @Override
  public GatelineApi get() {
    return gatelineApi(module);
  }

  public static Module_GatelineApiFactory create(Module module) {
    return new Module_GatelineApiFactory(module);
  }

  public static GatelineApi gatelineApi(Module instance) {
    GatelineApi api = instance.gatelineApi();
    // A null from the module becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
