/*
 * Creates AuthenticationKeysProvider objects for Dagger from a KeysGenerator provider and a
 * Context provider. get() queries the KeysGenerator provider before the Context provider and hands
 * both values to newInstance. newInstance calls the constructor in that same argument order, and
 * each call returns a new instance.
 */
package lannovik.lannovik.aaaredesign.utils.keys;

import android.content.Context;

import dagger.internal.Provider;

public final class AuthenticationKeysProvider_Factory implements Provider<AuthenticationKeysProvider> {
  /**
   * Whether repeated get() calls share one KeysGenerator depends on how this provider is scoped,
   * not on this factory.
   */
  private final Provider<KeysGenerator> keysGeneratorProvider;

  private final Provider<Context> contextProvider;

  public AuthenticationKeysProvider_Factory(Provider<KeysGenerator> keysGeneratorProvider,
      Provider<Context> contextProvider) {
    this.keysGeneratorProvider = keysGeneratorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationKeysProvider get() {
    return newInstance(keysGeneratorProvider.get(), contextProvider.get());
  }

  public static AuthenticationKeysProvider_Factory create(
      Provider<KeysGenerator> keysGeneratorProvider, Provider<Context> contextProvider) {
    return new AuthenticationKeysProvider_Factory(keysGeneratorProvider, contextProvider);
  }

  public static AuthenticationKeysProvider newInstance(KeysGenerator keysGenerator,
      Context context) {
    return new AuthenticationKeysProvider(keysGenerator, context);
  }
}
