/*
 * Creates FAQScreenViewModel instances, which need no dependencies. Each get() calls newInstance
 * and builds a new view model, while create() returns one shared factory held in a nested class.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq;

import dagger.internal.Provider;

public final class FAQScreenViewModel_Factory implements Provider<FAQScreenViewModel> {
  @Override
  public FAQScreenViewModel get() {
    return newInstance();
  }

  public static FAQScreenViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FAQScreenViewModel newInstance() {
    return new FAQScreenViewModel();
  }

  private static final class InstanceHolder {
    static final FAQScreenViewModel_Factory INSTANCE = new FAQScreenViewModel_Factory();
  }
}
