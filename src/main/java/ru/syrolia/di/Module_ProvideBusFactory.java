/*
 * Supplies the Otto event Bus from the module's provideBus, with a null check on the result. The
 * factory keeps no bus of its own, so whether one bus is shared is left to the module and to any
 * scoping around this factory.
 */
package ru.syrolia.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class Module_ProvideBusFactory implements Factory<Bus> {
  private final Module module;

  public Module_ProvideBusFactory(Module module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus(module);
  }

  public static Module_ProvideBusFactory create(Module module) {
    return new Module_ProvideBusFactory(module);
  }

  public static Bus provideBus(Module module) {
    Bus bus = module.provideBus();
    Preconditions.checkNotNullFromProvides(bus);
    return bus;
  }
}
