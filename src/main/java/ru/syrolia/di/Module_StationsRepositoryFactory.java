/*
 * Supplies a StationsRepository from the module's stationsRepository with no other dependencies.
 * get delegates to the static method, which throws a NullPointerException if the module returns
 * null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.timetable.search.train.StationsRepository;

public final class Module_StationsRepositoryFactory implements Factory<StationsRepository> {
  private final Module module;

  public Module_StationsRepositoryFactory(Module module) {
    this.module = module;
  }

  @Override
  public StationsRepository get() {
    return stationsRepository(module);
  }

  public static Module_StationsRepositoryFactory create(Module module) {
    return new Module_StationsRepositoryFactory(module);
  }

  public static StationsRepository stationsRepository(Module module) {
    StationsRepository repository = module.stationsRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
