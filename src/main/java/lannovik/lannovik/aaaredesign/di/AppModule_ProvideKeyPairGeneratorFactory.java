/*
 * Supplies a KeyPairGenerator from AppModule with no inputs, so one shared factory object serves
 * every caller of create(). Each get() still calls the module method again.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.security.KeyPairGenerator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideKeyPairGeneratorFactory implements Provider<KeyPairGenerator> {
  @Override
  public KeyPairGenerator get() {
    return provideKeyPairGenerator();
  }

  public static AppModule_ProvideKeyPairGeneratorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyPairGenerator provideKeyPairGenerator() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideKeyPairGenerator());
  }

  // The JVM builds INSTANCE once and lazily, the first time create() touches this class, and class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    static final AppModule_ProvideKeyPairGeneratorFactory INSTANCE = new AppModule_ProvideKeyPairGeneratorFactory();
  }
}
