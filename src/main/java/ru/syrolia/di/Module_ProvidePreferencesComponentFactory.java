/*
 * Supplies the PreferencesManager from the module's providePreferencesComponent, with a null check
 * on the result. Several other factories in this package take a Provider of this same type, so a
 * null here would stop every one of them.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;

public final class Module_ProvidePreferencesComponentFactory implements Factory<PreferencesManager> {
  private final Module module;

  public Module_ProvidePreferencesComponentFactory(Module module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    return providePreferencesComponent(module);
  }

  public static Module_ProvidePreferencesComponentFactory create(Module module) {
    return new Module_ProvidePreferencesComponentFactory(module);
  }

  /**
   * The method name differs from the type it returns, which matters when looking for where
   * PreferencesManager is bound.
   */
  public static PreferencesManager providePreferencesComponent(Module module) {
    PreferencesManager preferencesManager = module.providePreferencesComponent();
    Preconditions.checkNotNullFromProvides(preferencesManager);
    return preferencesManager;
  }
}
