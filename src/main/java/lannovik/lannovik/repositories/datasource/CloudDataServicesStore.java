/*
 * Starts and cancels background work for ticket downloads, city filters and check-in through
 * WorkManager, behind one shared instance. Ticket and filter jobs are queued as unique work, so
 * each name has at most one chain at a time. Cancellation goes by tag, and the start methods
 * attach those same tags, so stopAllServices reaches every job they queued.
 */
package lannovik.lannovik.repositories.datasource;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import lannovik.lannovik.service.checkin.CheckinWorker;
import lannovik.lannovik.service.cityFilters.CityFiltersWorker;
import lannovik.lannovik.service.tickets.TicketDownloadWorker;

public class CloudDataServicesStore {

  private static CloudDataServicesStore cloudDataServicesStore;

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static CloudDataServicesStore getInstance() {
    if (cloudDataServicesStore == null) {
      cloudDataServicesStore = new CloudDataServicesStore();
    }
    return cloudDataServicesStore;
  }

  /**
   * Check-in scheduling and cancelling are handed to CheckinWorker, so this class adds no tag for
   * that job.
   */
  public void stopAllServices(Context context) {
    stopTicketService(context);
    stopCityFiltersWorker(context);
    CheckinWorker.cancelCheckinWorker(context);
  }

  private void stopTicketService(Context context) {
    // This string must match the tag added in startTicketsService, or queued downloads survive the
    // cancel.
    WorkManager.getInstance(context).cancelAllWorkByTag("TicketDownloadWorker");
  }

  private void stopCityFiltersWorker(Context context) {
    WorkManager.getInstance(context).cancelAllWorkByTag(CityFiltersWorker.TAG);
    CityFiltersWorker.unsubscribeFetchTickets();
  }

  /**
   * Both flags reach the worker as input data under the keys force_update and inform_user.
   */
  public void startTicketsService(Context context, boolean setUserLoggedJustNow, boolean showDialogOnDownloadTicketsError) {

    Data downloadTicketsWorkerInputData = new Data.Builder()
        .putBoolean("force_update", setUserLoggedJustNow)
        .putBoolean("inform_user", showDialogOnDownloadTicketsError)
        .build();

    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TicketDownloadWorker.class)
        .setInputData(downloadTicketsWorkerInputData)
        .addTag("TicketDownloadWorker")
        .build();

    // REPLACE cancels any unfinished download with the same unique name, so the flags of the
    // latest call take effect.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "ticketDownloadWorker",
        ExistingWorkPolicy.REPLACE,
        workRequest
    );
  }

  /**
   * Shares the unique name filtersWorker with the overload below, replaces any unfinished filters
   * job and sends no input data.
   */
  public void startFiltersWorker(Context context) {
    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CityFiltersWorker.class)
        .addTag(CityFiltersWorker.TAG)
        .build();

    WorkManager.getInstance(context).enqueueUniqueWork(
        "filtersWorker",
        ExistingWorkPolicy.REPLACE,
        workRequest
    );
  }

  public void startFiltersWorker(Context context, boolean forceUpdate) {

    Data filtersWorkerInputData = new Data.Builder()
        .putBoolean("force_update", forceUpdate)
        .build();

    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CityFiltersWorker.class)
        .setInputData(filtersWorkerInputData)
        .addTag(CityFiltersWorker.TAG)
        .build();

    // KEEP drops this request while a filters job is still pending or running, so forceUpdate
    // takes effect only when none is queued.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "filtersWorker",
        ExistingWorkPolicy.KEEP,
        workRequest
    );
  }

  public void scheduleCheckinTask(final Context context) {
    CheckinWorker.scheduleCheckinWorker(context);
  }
}
