/*
 * Supplies ThemeManager to the graph from a Context through AppModule.provideThemeManager.
 * create() simply wraps the constructor, while get() resolves the Context, calls the module and
 * throws if the module returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.ThemeManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvideThemeManagerFactory implements Provider<ThemeManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideThemeManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeManager get() {
    // Nothing is cached here, so each get() calls the module method again, and any sharing depends
    // on how the component scopes this binding.
    return provideThemeManager(contextProvider.get());
  }

  public static AppModule_ProvideThemeManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideThemeManagerFactory(contextProvider);
  }

  public static ThemeManager provideThemeManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideThemeManager(context));
  }
}
