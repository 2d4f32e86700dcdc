/*
 * Creates ContactFormDirectViewModel instances from three providers: API repository, email
 * template helper and city manager. get() resolves each provider on every call and passes the
 * results to newInstance(), the only caller of the constructor. create() is a static entry point
 * equivalent to the public constructor.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.helpers.EmailTemplateHelper;

public final class ContactFormDirectViewModel_Factory implements Provider<ContactFormDirectViewModel> {
  private final Provider<ApiRepositoryImpl> apiRepositoryImplProvider;

  private final Provider<EmailTemplateHelper> emailTemplateHelperProvider;

  private final Provider<CityManager> cityManagerProvider;

  public ContactFormDirectViewModel_Factory(Provider<ApiRepositoryImpl> apiRepositoryImplProvider,
      Provider<EmailTemplateHelper> emailTemplateHelperProvider,
      Provider<CityManager> cityManagerProvider) {
    this.apiRepositoryImplProvider = apiRepositoryImplProvider;
    this.emailTemplateHelperProvider = emailTemplateHelperProvider;
    this.cityManagerProvider = cityManagerProvider;
  }

  @Override
  public ContactFormDirectViewModel get() {
    // The order here is repository, helper, city manager, which matches newInstance() and the
    // constructor. The three types differ, so a mismatch would fail to compile rather than
    // silently swap values.
    return newInstance(apiRepositoryImplProvider.get(), emailTemplateHelperProvider.get(), cityManagerProvider.get());
  }

  public static ContactFormDirectViewModel_Factory create(
      Provider<ApiRepositoryImpl> apiRepositoryImplProvider,
      Provider<EmailTemplateHelper> emailTemplateHelperProvider,
      Provider<CityManager> cityManagerProvider) {
    return new ContactFormDirectViewModel_Factory(apiRepositoryImplProvider, emailTemplateHelperProvider, cityManagerProvider);
  }

  public static ContactFormDirectViewModel newInstance(ApiRepositoryImpl apiRepository,
      EmailTemplateHelper emailTemplateHelper, CityManager cityManager) {
    // A new view model is built per call; nothing is cached here.
    return new ContactFormDirectViewModel(apiRepository, emailTemplateHelper, cityManager);
  }
}
