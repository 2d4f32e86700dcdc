/*
 * Posts queued check-in entries to the API from a periodic background job. scheduleCheckinWorker
 * enqueues a unique job that runs every 15 minutes with network available and replaces any earlier
 * job under the same name, and cancelCheckinWorker cancels it by tag. Each run takes a snapshot of
 * the cache's pending list and posts each entry with a bounded retry. An entry is removed from the
 * cache only when its post completes.
 */
package lannovik.lannovik.service.checkin;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.cache.tickets.communication.CheckinCache;
import lannovik.lannovik.model.CheckInEntry;
import lannovik.lannovik.rx.DefaultObserver;

public class CheckinWorker extends Worker {

    private static final String TASK_TAG = CheckinWorker.class.getSimpleName();
    /**
     * Bounds the retry sequence. With 3, the zip numbers the failures 1, 2 and 3; counts 1 and 2
     * resubscribe and count 3 emits an error, which gives one first try plus two retries.
     */
    private static final int RETRY_MAX_ATTEMPTS = 3;

    public CheckinWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Loops over a copy because onCompleted removes entries from the cache list, which could
        // otherwise change under the loop.
        for (final CheckInEntry checkInEntry : new ArrayList<>(CheckinCache.getInstance().getListToPost(getApplicationContext()))) {
            // retryWhen pairs each error with the next number from range(1, RETRY_MAX_ATTEMPTS),
            // and the flatMap chooses between resubscribing and failing for good.
            ApiConnector.getInstance(getApplicationContext())
                    .postCheckin(checkInEntry)
                    .retryWhen(errors -> errors.zipWith(
                            Observable.range(1, RETRY_MAX_ATTEMPTS), (n, i) -> i)
                            .flatMap(retryCount -> {
                                // On the third failure the chain ends with an error, which reaches
                                // the empty onError and leaves the entry in the cache for a later
                                // run.
                                if (retryCount == RETRY_MAX_ATTEMPTS) {
                                    return Observable.error(new Throwable());
                                }
                                return Observable.just(retryCount);
                            }))
                    .subscribe(new DefaultObserver<Void>() {
                       @Override
                        public void onCompleted() {
                           // Removal happens only on completion, so an entry whose post fails
                           // stays queued.
                           CheckinCache.getInstance().removeFromListToPost(checkInEntry, getApplicationContext());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
        // Reports success however the posts end; entries still in the cache are tried again on a
        // later periodic run.
        return Result.success();
    }

    public static void scheduleCheckinWorker(Context context) {
        try {
            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = builder.build();
            // 15 * 60 * 1000 ms is 900000 ms, or 15 minutes, the shortest interval WorkManager
            // allows for periodic work.
            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(CheckinWorker.class, 15 * 60 * 1000, TimeUnit.MILLISECONDS)
                    .addTag(TASK_TAG)
                    .setConstraints(constraints)
                    .build();
            // REPLACE under the unique name "checkinJob" means a repeat call cancels the existing
            // job and enqueues this new request.
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork("checkinJob", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        } catch (Exception e) {
            Log.e(TASK_TAG, "error scheduling task", e);
            e.printStackTrace();
        }
    }

    public static void cancelCheckinWorker(Context context) {
        // Cancels every work request with TASK_TAG, which scheduleCheckinWorker adds to its
        // request.
        WorkManager.getInstance(context).cancelAllWorkByTag(TASK_TAG);
    }
}
