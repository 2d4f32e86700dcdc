/*
 * Creates ContactFormPickerViewModel instances from four providers: API repository, app data
 * store, city manager and email template helper. get() resolves every provider on each call and
 * forwards the values to newInstance(), which alone invokes the constructor. Adding a constructor
 * dependency means adding a field, a create() parameter and a newInstance() parameter in the same
 * position.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.helpers.EmailTemplateHelper;

public final class ContactFormPickerViewModel_Factory implements Provider<ContactFormPickerViewModel> {
  /**
   * Unlike the direct contact-form factory, this one also takes an AppDataStore, and its helper
   * comes last rather than second.
   */
  private final Provider<ApiRepositoryImpl> apiRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<EmailTemplateHelper> emailTemplateHelperProvider;

  public ContactFormPickerViewModel_Factory(Provider<ApiRepositoryImpl> apiRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider,
      Provider<EmailTemplateHelper> emailTemplateHelperProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.emailTemplateHelperProvider = emailTemplateHelperProvider;
  }

  @Override
  public ContactFormPickerViewModel get() {
    // Resolution order is repository, data store, city manager, helper, the same as the
    // constructor's parameters. Every call returns a fresh view model.
    return newInstance(apiRepositoryProvider.get(), appDataStoreProvider.get(), cityManagerProvider.get(), emailTemplateHelperProvider.get());
  }

  public static ContactFormPickerViewModel_Factory create(
      Provider<ApiRepositoryImpl> apiRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider,
      Provider<EmailTemplateHelper> emailTemplateHelperProvider) {
    return new ContactFormPickerViewModel_Factory(apiRepositoryProvider, appDataStoreProvider, cityManagerProvider, emailTemplateHelperProvider);
  }

  public static ContactFormPickerViewModel newInstance(ApiRepositoryImpl apiRepository,
      AppDataStore appDataStore, CityManager cityManager,
      EmailTemplateHelper emailTemplateHelper) {
    return new ContactFormPickerViewModel(apiRepository, appDataStore, cityManager, emailTemplateHelper);
  }
}
