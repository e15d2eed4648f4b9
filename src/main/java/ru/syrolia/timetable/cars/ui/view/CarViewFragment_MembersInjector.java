/*
 * Supplies a CarViewFragment with its SchemeRepository: injectMembers asks the held Provider for
 * an instance and passes it to the static injectSchemeRepository, which writes the fragment's
 * package-visible field and can also be called on its own.
 */
package ru.syrolia.timetable.cars.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.schemes.SchemeRepository;

public final class CarViewFragment_MembersInjector implements MembersInjector<CarViewFragment> {
  private final Provider<SchemeRepository> schemeRepositoryProvider;

  public CarViewFragment_MembersInjector(Provider<SchemeRepository> schemeRepositoryProvider) {
    this.schemeRepositoryProvider = schemeRepositoryProvider;
  }

  public static MembersInjector<CarViewFragment> create(
      Provider<SchemeRepository> schemeRepositoryProvider) {
    return new CarViewFragment_MembersInjector(schemeRepositoryProvider);
  }

  @Override
  public void injectMembers(CarViewFragment instance) {
    // Provider.get runs on every injection, so whether fragments share one repository depends on
    // the Provider's scope.
    injectSchemeRepository(instance, schemeRepositoryProvider.get());
  }

  public static void injectSchemeRepository(CarViewFragment instance, SchemeRepository schemeRepository) {
    instance.schemeRepository = schemeRepository;
  }
}
