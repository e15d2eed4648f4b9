/*
 * Supplies a NotBuyableCarDialogFragment with its SchemeRepository: injectMembers takes one
 * instance from the held Provider on each call and passes it to the static injectSchemeRepository,
 * which writes the package-visible field the dialog later uses to load the car's scheme.
 */
package ru.syrolia.timetable.cars.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.schemes.SchemeRepository;

public final class NotBuyableCarDialogFragment_MembersInjector implements MembersInjector<NotBuyableCarDialogFragment> {
  private final Provider<SchemeRepository> schemeRepositoryProvider;

  public NotBuyableCarDialogFragment_MembersInjector(
      Provider<SchemeRepository> schemeRepositoryProvider) {
    this.schemeRepositoryProvider = schemeRepositoryProvider;
  }

  public static MembersInjector<NotBuyableCarDialogFragment> create(
      Provider<SchemeRepository> schemeRepositoryProvider) {
    return new NotBuyableCarDialogFragment_MembersInjector(schemeRepositoryProvider);
  }

  @Override
  public void injectMembers(NotBuyableCarDialogFragment instance) {
    injectSchemeRepository(instance, schemeRepositoryProvider.get());
  }

  public static void injectSchemeRepository(NotBuyableCarDialogFragment instance,
      SchemeRepository schemeRepository) {
    // The field must be set before the dialog is shown, since onDialogShow calls loadScheme on it.
    instance.schemeRepository = schemeRepository;
  }
}
