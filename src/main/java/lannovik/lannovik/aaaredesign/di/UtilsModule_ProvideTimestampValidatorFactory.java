/*
 * Supplies a TimestampValidator that needs no inputs, so the factory holds no state and one shared
 * instance serves every caller of create(); get() forwards to
 * UtilsModule.INSTANCE.provideTimestampValidator with a non-null check.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator;

public final class UtilsModule_ProvideTimestampValidatorFactory implements Provider<TimestampValidator> {
  @Override
  public TimestampValidator get() {
    return provideTimestampValidator();
  }

  public static UtilsModule_ProvideTimestampValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimestampValidator provideTimestampValidator() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.provideTimestampValidator());
  }

  /**
   * The holder class defers building the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    static final UtilsModule_ProvideTimestampValidatorFactory INSTANCE = new UtilsModule_ProvideTimestampValidatorFactory();
  }
}
