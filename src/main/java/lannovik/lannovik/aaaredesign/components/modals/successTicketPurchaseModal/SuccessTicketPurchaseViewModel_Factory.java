/*
 * Builds SuccessTicketPurchaseViewModel instances for Dagger from three providers: a ticket
 * repository, a ticket-list mapper and a ticket-for-activation mapper. The constructor only stores
 * the providers. Each get() call pulls a value from every provider and passes them to newInstance,
 * which calls the ViewModel constructor with the same argument order. create is the static way to
 * wrap the providers in a factory, and newInstance serves callers that already hold the
 * dependencies.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SuccessTicketPurchaseViewModel_Factory implements Provider<SuccessTicketPurchaseViewModel> {
  // Stored unresolved; nothing is fetched from these providers until get() runs.
  private final Provider<TicketsRepositoryImpl> ticketRepositoryImplProvider;

  private final Provider<VariousTicketListMapper> variousTicketsListMapperProvider;

  private final Provider<TicketForActivationMapper> ticketForActivationMapperProvider;

  public SuccessTicketPurchaseViewModel_Factory(
      Provider<TicketsRepositoryImpl> ticketRepositoryImplProvider,
      Provider<VariousTicketListMapper> variousTicketsListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider) {
    this.ticketRepositoryImplProvider = ticketRepositoryImplProvider;
    this.variousTicketsListMapperProvider = variousTicketsListMapperProvider;
    this.ticketForActivationMapperProvider = ticketForActivationMapperProvider;
  }

  // Resolves the three providers in argument order on every call, so a new ViewModel comes back
  // each time. Whether the repository and mappers are shared between ViewModels is decided by
  // those providers, not by this factory.
  @Override
  public SuccessTicketPurchaseViewModel get() {
    return newInstance(ticketRepositoryImplProvider.get(), variousTicketsListMapperProvider.get(), ticketForActivationMapperProvider.get());
  }

  public static SuccessTicketPurchaseViewModel_Factory create(
      Provider<TicketsRepositoryImpl> ticketRepositoryImplProvider,
      Provider<VariousTicketListMapper> variousTicketsListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider) {
    return new SuccessTicketPurchaseViewModel_Factory(ticketRepositoryImplProvider, variousTicketsListMapperProvider, ticketForActivationMapperProvider);
  }

  public static SuccessTicketPurchaseViewModel newInstance(
      TicketsRepositoryImpl ticketRepositoryImpl,
      VariousTicketListMapper variousTicketsListMapper, TicketForActivationMapper ticketForActivationMapper) {
    return new SuccessTicketPurchaseViewModel(ticketRepositoryImpl, variousTicketsListMapper, ticketForActivationMapper);
  }
}
