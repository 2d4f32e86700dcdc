/*
 * Builds TicketsHistoryViewModel objects for Dagger. The constructor stores a
 * TicketsRepositoryImpl provider, and get() resolves it and passes the repository to newInstance,
 * which calls the view model's constructor.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class TicketsHistoryViewModel_Factory implements Provider<TicketsHistoryViewModel> {
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  public TicketsHistoryViewModel_Factory(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider) {
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
  }

  @Override
  public TicketsHistoryViewModel get() {
    // The provider is consulted on each call, so every get() returns a fresh view model. Sharing
    // of the repository depends on that provider.
    return newInstance(ticketsRepositoryImplProvider.get());
  }

  public static TicketsHistoryViewModel_Factory create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider) {
    return new TicketsHistoryViewModel_Factory(ticketsRepositoryImplProvider);
  }

  public static TicketsHistoryViewModel newInstance(TicketsRepositoryImpl ticketsRepository) {
    return new TicketsHistoryViewModel(ticketsRepository);
  }
}
