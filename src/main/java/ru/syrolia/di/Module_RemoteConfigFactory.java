/*
 * Supplies a RemoteConfig from the module's remoteConfig, with no other dependencies. A null
 * result is turned into a NullPointerException before it reaches any consumer.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.common.config.RemoteConfig;

public final class Module_RemoteConfigFactory implements Factory<RemoteConfig> {
  private final Module module;

  public Module_RemoteConfigFactory(Module module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return remoteConfig(module);
  }

  public static Module_RemoteConfigFactory create(Module module) {
    return new Module_RemoteConfigFactory(module);
  }

  public static RemoteConfig remoteConfig(Module module) {
    RemoteConfig config = module.remoteConfig();
    Preconditions.checkNotNullFromProvides(config);
    return config;
  }
}
