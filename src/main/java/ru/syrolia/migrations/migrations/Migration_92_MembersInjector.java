/*
 * Sets Migration_92's single @Inject application field. injectMembers takes a value from the
 * stored provider and passes it to the static setter, which assigns the package-private field
 * directly.
 */
package ru.syrolia.migrations.migrations;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Migration_92_MembersInjector implements MembersInjector<Migration_92> {
  private final Provider<Application> applicationProvider;

  public Migration_92_MembersInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<Migration_92> create(Provider<Application> applicationProvider) {
    return new Migration_92_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(Migration_92 instance) {
    // get() is called on every injection rather than cached here, so the provider decides sharing.
    injectApplication(instance, applicationProvider.get());
  }

  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_92.application")
  public static void injectApplication(Migration_92 instance, Application application) {
    instance.application = application;
  }
}
