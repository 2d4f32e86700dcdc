/*
 * Builds PassengerPickerViewModel instances for Dagger from a single UserRepositoryImpl provider:
 * get fetches the repository and hands it to newInstance, which calls the constructor. create
 * wraps a provider once, while newInstance serves callers that already hold a repository.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class PassengerPickerViewModel_Factory implements Provider<PassengerPickerViewModel> {
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public PassengerPickerViewModel_Factory(Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public PassengerPickerViewModel get() {
    // The provider is asked again on each call, and a new view model is constructed every time.
    return newInstance(userRepositoryImplProvider.get());
  }

  public static PassengerPickerViewModel_Factory create(
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new PassengerPickerViewModel_Factory(userRepositoryImplProvider);
  }

  public static PassengerPickerViewModel newInstance(UserRepositoryImpl userRepositoryImpl) {
    return new PassengerPickerViewModel(userRepositoryImpl);
  }
}
