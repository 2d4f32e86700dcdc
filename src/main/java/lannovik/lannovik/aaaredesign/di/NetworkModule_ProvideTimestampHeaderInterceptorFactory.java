/*
 * Supplies a TimestampHeaderInterceptor built by
 * NetworkModule.INSTANCE.provideTimestampHeaderInterceptor from a Context, a TimestampValidator
 * and a CoroutineScope. The three providers are stored at construction and only read when get()
 * runs, so building the factory triggers no work in them.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.api.interceptors.TimestampHeaderInterceptor;
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator;

public final class NetworkModule_ProvideTimestampHeaderInterceptorFactory implements Provider<TimestampHeaderInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<TimestampValidator> timestampValidatorProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public NetworkModule_ProvideTimestampHeaderInterceptorFactory(
      Provider<Context> contextProvider, Provider<TimestampValidator> timestampValidatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.timestampValidatorProvider = timestampValidatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TimestampHeaderInterceptor get() {
    // Each call fetches all three dependencies afresh, in the order context, validator, scope, and
    // then invokes the module; nothing is remembered between calls.
    return provideTimestampHeaderInterceptor(contextProvider.get(), timestampValidatorProvider.get(), coroutineScopeProvider.get());
  }

  public static NetworkModule_ProvideTimestampHeaderInterceptorFactory create(
      Provider<Context> contextProvider, Provider<TimestampValidator> timestampValidatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new NetworkModule_ProvideTimestampHeaderInterceptorFactory(contextProvider, timestampValidatorProvider, coroutineScopeProvider);
  }

  /**
   * Lets a caller that already holds the three objects skip the providers; a null result from the
   * module is turned into a NullPointerException.
   */
  public static TimestampHeaderInterceptor provideTimestampHeaderInterceptor(Context context,
      TimestampValidator timestampValidator, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTimestampHeaderInterceptor(context, timestampValidator, coroutineScope));
  }
}
