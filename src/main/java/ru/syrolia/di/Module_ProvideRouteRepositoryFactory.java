/*
 * Supplies a RouteRepository from the module's provideRouteRepository, with no other inputs. The
 * static method is what get calls, and it rejects a null result before returning.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.repositories.RouteRepository;

public final class Module_ProvideRouteRepositoryFactory implements Factory<RouteRepository> {
  private final Module module;

  public Module_ProvideRouteRepositoryFactory(Module module) {
    this.module = module;
  }

  @Override
  public RouteRepository get() {
    return provideRouteRepository(module);
  }

  public static Module_ProvideRouteRepositoryFactory create(Module module) {
    return new Module_ProvideRouteRepositoryFactory(module);
  }

  public static RouteRepository provideRouteRepository(Module module) {
    // No caching happens here, so every get call reaches the module.
    RouteRepository repository = module.provideRouteRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
