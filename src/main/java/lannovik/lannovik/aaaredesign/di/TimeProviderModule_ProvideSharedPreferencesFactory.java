/*
 * Supplies a SharedPreferences instance by resolving a Context from its stored provider on each
 * get and passing it to TimeProviderModule.INSTANCE.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimeProviderModule_ProvideSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public TimeProviderModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static TimeProviderModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new TimeProviderModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // A null from the module method becomes a NullPointerException, so get never returns null.
    // Nothing is cached, so every call asks the module again.
    return Preconditions.checkNotNullFromProvides(TimeProviderModule.INSTANCE.provideSharedPreferences(context));
  }
}
