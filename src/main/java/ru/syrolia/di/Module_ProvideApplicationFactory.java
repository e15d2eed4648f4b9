/*
 * Exposes the module's Application object to dependency injection. get delegates to the static
 * provideApplication, which asks the module and throws a NullPointerException on a null result.
 */
package ru.syrolia.di;

import android.app.Application;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class Module_ProvideApplicationFactory implements Factory<Application> {
  private final Module module;

  public Module_ProvideApplicationFactory(Module module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static Module_ProvideApplicationFactory create(Module module) {
    return new Module_ProvideApplicationFactory(module);
  }

  /**
   * There are no other dependencies, so the result depends only on the module passed in.
   */
  public static Application provideApplication(Module module) {
    Application application = module.provideApplication();
    Preconditions.checkNotNullFromProvides(application);
    return application;
  }
}
