/*
 * Builds ActivationFlowViewModel instances for Dagger from four providers: a GmsBarcodeScanner, a
 * CityRepositoryImpl, a TicketActivationManager and an Android Context. Each get call pulls one
 * value from every provider and passes them, in that order, to newInstance, which invokes the
 * constructor. The static create builds the factory from providers, and newInstance lets callers
 * skip providers when they already hold all four dependencies.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets;

import android.content.Context;

import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class ActivationFlowViewModel_Factory implements Provider<ActivationFlowViewModel> {
  private final Provider<GmsBarcodeScanner> googleScannerProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  private final Provider<TicketActivationManager> ticketActivationManagerProvider;

  /**
   * The Context comes through a provider like the other three, so which Context arrives is decided
   * by that provider's binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  public ActivationFlowViewModel_Factory(Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<TicketActivationManager> ticketActivationManagerProvider,
      Provider<Context> contextProvider) {
    this.googleScannerProvider = googleScannerProvider;
    this.cityRepositoryImplProvider = cityRepositoryImplProvider;
    this.ticketActivationManagerProvider = ticketActivationManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivationFlowViewModel get() {
    // Providers are resolved left to right on every call, so each returned view model gets
    // whatever those providers yield at that moment, and a new ActivationFlowViewModel is made
    // each time.
    return newInstance(googleScannerProvider.get(), cityRepositoryImplProvider.get(), ticketActivationManagerProvider.get(), contextProvider.get());
  }

  public static ActivationFlowViewModel_Factory create(
      Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<TicketActivationManager> ticketActivationManagerProvider,
      Provider<Context> contextProvider) {
    return new ActivationFlowViewModel_Factory(googleScannerProvider, cityRepositoryImplProvider, ticketActivationManagerProvider, contextProvider);
  }

  public static ActivationFlowViewModel newInstance(GmsBarcodeScanner googleScanner,
      CityRepositoryImpl cityRepositoryImpl, TicketActivationManager ticketActivationManager,
      Context context) {
    return new ActivationFlowViewModel(googleScanner, cityRepositoryImpl, ticketActivationManager, context);
  }
}
