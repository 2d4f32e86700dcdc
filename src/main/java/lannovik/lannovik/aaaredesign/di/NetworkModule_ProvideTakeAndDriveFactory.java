/*
 * Supplies a TakeAndDriveService: each get() fetches a Retrofit from retrofitProvider and passes
 * it to NetworkModule.INSTANCE.provideTakeAndDrive.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.TakeAndDriveService;

public final class NetworkModule_ProvideTakeAndDriveFactory implements Provider<TakeAndDriveService> {
  /**
   * Which Retrofit this yields is fixed by whoever calls create;
   * NetworkModule_ProvideTakeAndDriveRetrofitFactory supplies the same type, but nothing in this
   * class ties the two together.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTakeAndDriveFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TakeAndDriveService get() {
    return provideTakeAndDrive(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTakeAndDriveFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTakeAndDriveFactory(retrofitProvider);
  }

  public static TakeAndDriveService provideTakeAndDrive(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTakeAndDrive(retrofit));
  }
}
