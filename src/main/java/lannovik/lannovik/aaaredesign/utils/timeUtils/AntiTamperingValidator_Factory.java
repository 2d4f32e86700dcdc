/*
 * Builds AntiTamperingValidator objects for Dagger from a single TimeProvider dependency,
 * resolving it afresh on every get() call.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils;

import dagger.internal.Provider;

public final class AntiTamperingValidator_Factory implements Provider<AntiTamperingValidator> {
  /**
   * Despite its name, this field is a Provider of TimeProvider, not a TimeProvider. get() unwraps
   * it before construction.
   */
  private final Provider<TimeProvider> timeProvider;

  public AntiTamperingValidator_Factory(Provider<TimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public AntiTamperingValidator get() {
    return newInstance(timeProvider.get());
  }

  public static AntiTamperingValidator_Factory create(Provider<TimeProvider> timeProvider) {
    return new AntiTamperingValidator_Factory(timeProvider);
  }

  public static AntiTamperingValidator newInstance(TimeProvider timeProvider) {
    return new AntiTamperingValidator(timeProvider);
  }
}
