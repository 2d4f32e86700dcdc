/*
 * Builds TicketDetailsActivationViewModel through its no-argument constructor for Dagger. Because
 * the factory needs no providers, create returns one shared instance from the lazily initialized
 * InstanceHolder, yet each get still constructs a new view model via newInstance.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets;

import dagger.internal.Provider;

public final class TicketDetailsActivationViewModel_Factory implements Provider<TicketDetailsActivationViewModel> {
  @Override
  public TicketDetailsActivationViewModel get() {
    return newInstance();
  }

  public static TicketDetailsActivationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TicketDetailsActivationViewModel newInstance() {
    return new TicketDetailsActivationViewModel();
  }

  private static final class InstanceHolder {
    static final TicketDetailsActivationViewModel_Factory INSTANCE = new TicketDetailsActivationViewModel_Factory();
  }
}
