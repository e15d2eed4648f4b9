/*
 * Supplies a SchemeRepository from the module's schemeRepository with no further inputs. The
 * static method rejects a null result with a NullPointerException, so consumers never receive
 * null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.schemes.SchemeRepository;

public final class Module_SchemeRepositoryFactory implements Factory<SchemeRepository> {
  private final Module module;

  public Module_SchemeRepositoryFactory(Module module) {
    this.module = module;
  }

  @Override
  public SchemeRepository get() {
    return schemeRepository(module);
  }

  public static Module_SchemeRepositoryFactory create(Module module) {
    return new Module_SchemeRepositoryFactory(module);
  }

  public static SchemeRepository schemeRepository(Module module) {
    SchemeRepository repository = module.schemeRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
