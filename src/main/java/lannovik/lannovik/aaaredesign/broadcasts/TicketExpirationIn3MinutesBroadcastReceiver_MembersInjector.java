/*
 * Fills the fields of a TicketExpirationIn3MinutesBroadcastReceiver that is passed in, rather than
 * creating one. create() stores four providers. injectMembers() takes one value from each provider
 * and hands it to a static setter that writes the matching field on the receiver. The setters
 * assign receiver fields directly, so those fields must stay visible to this package and keep
 * their names and types.
 */
package lannovik.lannovik.aaaredesign.broadcasts;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope;
import lannovik.lannovik.aaaredesign.utils.notifications.AppNotificationUtils;

public final class TicketExpirationIn3MinutesBroadcastReceiver_MembersInjector implements MembersInjector<TicketExpirationIn3MinutesBroadcastReceiver> {
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  /**
   * Filled from the binding qualified with IoCoroutineScope, as marked on injectCoroutineScope
   * below.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AppNotificationUtils> appNotificationUtilsProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public TicketExpirationIn3MinutesBroadcastReceiver_MembersInjector(
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppNotificationUtils> appNotificationUtilsProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appNotificationUtilsProvider = appNotificationUtilsProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<TicketExpirationIn3MinutesBroadcastReceiver> create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppNotificationUtils> appNotificationUtilsProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new TicketExpirationIn3MinutesBroadcastReceiver_MembersInjector(ticketsRepositoryProvider, coroutineScopeProvider, appNotificationUtilsProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(
      TicketExpirationIn3MinutesBroadcastReceiver instance) {
    // Fields are written in this fixed order. Until injectMembers() returns, a field that has not
    // been written yet still holds null.
    injectTicketsRepository(instance, ticketsRepositoryProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectAppNotificationUtils(instance, appNotificationUtilsProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Each static setter can also be called on its own to set a single field, for example in a test,
   * without building the injector.
   */
  public static void injectTicketsRepository(
      TicketExpirationIn3MinutesBroadcastReceiver instance,
      TicketsRepositoryImpl ticketsRepository) {
    instance.ticketsRepository = ticketsRepository;
  }

  /**
   * The IoCoroutineScope qualifier ties this field to the CoroutineScope binding that carries the
   * same qualifier, not to an unqualified scope.
   */
  @IoCoroutineScope
  public static void injectCoroutineScope(TicketExpirationIn3MinutesBroadcastReceiver instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  public static void injectAppNotificationUtils(
      TicketExpirationIn3MinutesBroadcastReceiver instance,
      AppNotificationUtils appNotificationUtils) {
    instance.appNotificationUtils = appNotificationUtils;
  }

  public static void injectNotificationManager(
      TicketExpirationIn3MinutesBroadcastReceiver instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
