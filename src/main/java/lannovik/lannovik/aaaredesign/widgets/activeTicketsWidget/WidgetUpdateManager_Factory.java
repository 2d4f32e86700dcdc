/*
 * Builds a new WidgetUpdateManager on each get() from a Context and an
 * ActiveTicketsGlanceRepository, both taken from the providers at that moment. create() only
 * stores the providers, and newInstance is the plain constructor call for when both values are
 * already at hand.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget;

import android.content.Context;

import dagger.internal.Provider;

public final class WidgetUpdateManager_Factory implements Provider<WidgetUpdateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ActiveTicketsGlanceRepository> repositoryProvider;

  public WidgetUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<ActiveTicketsGlanceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WidgetUpdateManager get() {
    // The repository provider is asked on every call, so two managers share a repository only if
    // that provider hands back the same one.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static WidgetUpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<ActiveTicketsGlanceRepository> repositoryProvider) {
    return new WidgetUpdateManager_Factory(contextProvider, repositoryProvider);
  }

  public static WidgetUpdateManager newInstance(Context context,
      ActiveTicketsGlanceRepository repository) {
    return new WidgetUpdateManager(context, repository);
  }
}
