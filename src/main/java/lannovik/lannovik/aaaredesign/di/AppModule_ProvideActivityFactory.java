/*
 * Routes an Activity from an upstream provider through AppModule.provideActivity. get() resolves
 * the incoming Activity, lets the module return one, and rejects a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Activity;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideActivityFactory implements Provider<Activity> {
  private final Provider<Activity> activityProvider;

  public AppModule_ProvideActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Activity get() {
    return provideActivity(activityProvider.get());
  }

  public static AppModule_ProvideActivityFactory create(Provider<Activity> activityProvider) {
    return new AppModule_ProvideActivityFactory(activityProvider);
  }

  public static Activity provideActivity(Activity activity) {
    // Preconditions.checkNotNullFromProvides throws if the module method returns null, so a
    // missing Activity fails here rather than reaching code that depends on it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideActivity(activity));
  }
}
