/*
 * Produces TimestampHeaderInterceptor objects from a context, a TimestampValidator and a coroutine
 * scope. get() pulls one value from each stored provider and forwards them to newInstance, whose
 * argument order must match the interceptor's constructor. create() and newInstance() let callers
 * skip the instance methods.
 */
package lannovik.lannovik.aaaredesign.api.interceptors;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator;

public final class TimestampHeaderInterceptor_Factory implements Provider<TimestampHeaderInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<TimestampValidator> timestampValidatorProvider;

  /**
   * The scope is whatever the bound Provider<CoroutineScope> returns; the factory neither picks
   * nor cancels it. Any coroutine the interceptor launches in it is cancelled when that scope is
   * cancelled.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public TimestampHeaderInterceptor_Factory(Provider<Context> contextProvider,
      Provider<TimestampValidator> timestampValidatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.timestampValidatorProvider = timestampValidatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TimestampHeaderInterceptor get() {
    return newInstance(contextProvider.get(), timestampValidatorProvider.get(), coroutineScopeProvider.get());
  }

  public static TimestampHeaderInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<TimestampValidator> timestampValidatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new TimestampHeaderInterceptor_Factory(contextProvider, timestampValidatorProvider, coroutineScopeProvider);
  }

  public static TimestampHeaderInterceptor newInstance(Context context,
      TimestampValidator timestampValidator, CoroutineScope coroutineScope) {
    return new TimestampHeaderInterceptor(context, timestampValidator, coroutineScope);
  }
}
