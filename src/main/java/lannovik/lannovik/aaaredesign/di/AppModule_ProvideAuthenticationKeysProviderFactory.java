/*
 * Supplies an AuthenticationKeysProvider built by AppModule from a KeysGenerator and a Context.
 * get() resolves the generator first and the context second, matching the module method's
 * parameter order, then returns the module's result after a null check. Only providers are stored,
 * so key generation objects are not created until get() is called.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;
import lannovik.lannovik.aaaredesign.utils.keys.KeysGenerator;

public final class AppModule_ProvideAuthenticationKeysProviderFactory implements Provider<AuthenticationKeysProvider> {
  private final Provider<KeysGenerator> keysGeneratorProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAuthenticationKeysProviderFactory(
      Provider<KeysGenerator> keysGeneratorProvider, Provider<Context> contextProvider) {
    this.keysGeneratorProvider = keysGeneratorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationKeysProvider get() {
    // Argument order follows the module signature, which takes the generator before the context,
    // the reverse of most factories in this package.
    return provideAuthenticationKeysProvider(keysGeneratorProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideAuthenticationKeysProviderFactory create(
      Provider<KeysGenerator> keysGeneratorProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideAuthenticationKeysProviderFactory(keysGeneratorProvider, contextProvider);
  }

  public static AuthenticationKeysProvider provideAuthenticationKeysProvider(
      KeysGenerator keysGenerator, Context context) {
    // checkNotNullFromProvides converts a null module result into an immediate exception, so a
    // missing keys provider cannot flow into repositories.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthenticationKeysProvider(keysGenerator, context));
  }
}
