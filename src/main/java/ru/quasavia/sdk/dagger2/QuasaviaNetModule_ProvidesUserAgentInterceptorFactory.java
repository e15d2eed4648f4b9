package ru.quasavia.sdk.dagger2;

import dagger.internal.Factory;

import kotlin.ExceptionsKt;

import ru.quasavia.sdk.api.UserAgentInterceptor;

/**
 * Supplies UserAgentInterceptor by calling QuasaviaNetModule on every get(); this factory
 * keeps no cached instance, so any reuse depends on the module or its caller.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuasaviaNetModule_ProvidesUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
  private final QuasaviaNetModule module;

  public QuasaviaNetModule_ProvidesUserAgentInterceptorFactory(QuasaviaNetModule module) {
    this.module = module;
  }

  @Override
  public UserAgentInterceptor get() {
    return providesUserAgentInterceptor(module);
  }

  public static QuasaviaNetModule_ProvidesUserAgentInterceptorFactory create(
      QuasaviaNetModule module) {
    return new QuasaviaNetModule_ProvidesUserAgentInterceptorFactory(module);
  }

  // Static so a caller holding the module can get the interceptor without building a factory; the
  // module's result goes through a not-null check before it is returned.
  public static UserAgentInterceptor providesUserAgentInterceptor(QuasaviaNetModule instance) {
    UserAgentInterceptor interceptor = instance.providesUserAgentInterceptor();
    ExceptionsKt.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
