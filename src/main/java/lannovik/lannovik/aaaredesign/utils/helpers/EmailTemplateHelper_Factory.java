/*
 * Creates EmailTemplateHelper objects for Dagger. get() takes a Context from the stored provider
 * and passes it to newInstance, which yields one new helper per call.
 */
package lannovik.lannovik.aaaredesign.utils.helpers;

import android.content.Context;

import dagger.internal.Provider;

public final class EmailTemplateHelper_Factory implements Provider<EmailTemplateHelper> {
  private final Provider<Context> contextProvider;

  public EmailTemplateHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmailTemplateHelper get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same Context provider.
   */
  public static EmailTemplateHelper_Factory create(Provider<Context> contextProvider) {
    return new EmailTemplateHelper_Factory(contextProvider);
  }

  public static EmailTemplateHelper newInstance(Context context) {
    return new EmailTemplateHelper(context);
  }
}
