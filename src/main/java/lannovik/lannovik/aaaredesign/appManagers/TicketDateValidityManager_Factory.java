/*
 * Creates TicketDateValidityManager objects whose only dependency is an Android context, taken
 * from contextProvider on each get(). newInstance builds one from a context the caller already
 * has.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

public final class TicketDateValidityManager_Factory implements Provider<TicketDateValidityManager> {
  private final Provider<Context> contextProvider;

  public TicketDateValidityManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketDateValidityManager get() {
    return newInstance(contextProvider.get());
  }

  public static TicketDateValidityManager_Factory create(Provider<Context> contextProvider) {
    return new TicketDateValidityManager_Factory(contextProvider);
  }

  public static TicketDateValidityManager newInstance(Context context) {
    return new TicketDateValidityManager(context);
  }
}
