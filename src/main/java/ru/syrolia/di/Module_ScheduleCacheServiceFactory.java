/*
 * Supplies a ScheduleCacheService from the module's scheduleCacheService. get delegates to the
 * static method, which returns the module's value after a null check and keeps no copy of it.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.timetable.schedule.ScheduleCacheService;

public final class Module_ScheduleCacheServiceFactory implements Factory<ScheduleCacheService> {
  private final Module module;

  public Module_ScheduleCacheServiceFactory(Module module) {
    this.module = module;
  }

  @Override
  public ScheduleCacheService get() {
    return scheduleCacheService(module);
  }

  public static Module_ScheduleCacheServiceFactory create(Module module) {
    return new Module_ScheduleCacheServiceFactory(module);
  }

  public static ScheduleCacheService scheduleCacheService(Module module) {
    ScheduleCacheService service = module.scheduleCacheService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
