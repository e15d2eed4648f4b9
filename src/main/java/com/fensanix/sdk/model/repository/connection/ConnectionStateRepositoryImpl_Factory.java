/*
 * Supplies ConnectionStateRepositoryImpl objects, which need no dependencies, to Dagger; create
 * returns one shared factory and each get() builds a new repository.
 */
package com.fensanix.sdk.model.repository.connection;

import dagger.internal.Factory;

public final class ConnectionStateRepositoryImpl_Factory
    implements Factory<ConnectionStateRepositoryImpl> {
  public static ConnectionStateRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConnectionStateRepositoryImpl newInstance() {
    return new ConnectionStateRepositoryImpl();
  }

  @Override
  public ConnectionStateRepositoryImpl get() {
    return newInstance();
  }

  /**
   * INSTANCE is built when this holder is first initialized, which happens on the first create()
   * call.
   */
  public abstract static class InstanceHolder {
    private static final ConnectionStateRepositoryImpl_Factory INSTANCE = new ConnectionStateRepositoryImpl_Factory();
  }
}
