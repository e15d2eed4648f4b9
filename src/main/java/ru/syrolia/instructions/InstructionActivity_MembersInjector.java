/*
 * Fills InstructionActivity's injected api field. injectMembers takes a value from the provider on
 * each call and assigns it through injectApi, which writes the protected field directly because
 * both classes share a package.
 */
package ru.syrolia.instructions;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class InstructionActivity_MembersInjector implements MembersInjector<InstructionActivity> {
  private final Provider<ApiInterface> apiProvider;

  public InstructionActivity_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InstructionActivity> create(Provider<ApiInterface> apiProvider) {
    return new InstructionActivity_MembersInjector(apiProvider);
  }

  public static void injectApi(InstructionActivity instance, ApiInterface api) {
    instance.api = api;
  }

  /**
   * Each call overwrites api, so a repeat injection replaces the earlier instance.
   */
  @Override
  public void injectMembers(InstructionActivity instance) {
    injectApi(instance, apiProvider.get());
  }
}
