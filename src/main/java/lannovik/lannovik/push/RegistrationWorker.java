/*
 * WorkManager worker that registers this device with an Azure notification hub or removes it,
 * chosen by the "action_type" int in its input data. Registering starts the hub SDK, sets the
 * installation id and user id from UserCache, then adds the tags passed in the "tags" input.
 * Unregistering goes through the older hub client class and catches its exceptions. REREGISTER
 * runs unregister and then register, in that order.
 */
package lannovik.lannovik.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub;

import java.util.ArrayList;
import java.util.Arrays;

import lannovik.lannovik.cache.UserCache;

public class RegistrationWorker extends Worker {
    private static final String TAG = "RegWorker";


    public RegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // If "action_type" is absent, the worker registers.
        int actionType = getInputData().getInt("action_type", HubActionType.REGISTER);

        switch (actionType) {
            case HubActionType.REGISTER:
                // Registering reads the "tags" string array from the same input data.
                return register(getInputData().getStringArray("tags"));
            case HubActionType.UNREGISTER:
                return unregister();
            case HubActionType.REREGISTER:
                // The unregister result is discarded, so a failed unregister still goes on to
                // register, and the worker reports the register outcome.
                unregister();
                return register(getInputData().getStringArray("tags"));
        }

        // Any code other than the three HubActionType values ends as failure without a retry.
        return Result.failure();
    }

    private Result register(String[] tags) {
        NotificationHub.start(
                (Application) getApplicationContext(),
                "HUB_NAME_PLACEHOLDER",
                "Endpoint=sb://hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=SHARED_ACCESS_KEY_PLACEHOLDER"
        );

        // Both ids are read from UserCache through the application context: the udid becomes the
        // installation id and the phone becomes the user id.
        com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub.setInstallationId(UserCache.getInstance().getUdid(getApplicationContext()));
        com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub.setUserId(UserCache.getInstance().getPhone(getApplicationContext()));

        // Both branches call addTags, and an empty array passes an empty list.
        if (tags.length > 0) {
            com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub.addTags(Arrays.asList(tags));
        } else {
            com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub.addTags(new ArrayList<String>());
        }

        // Success is returned once the SDK calls return; no confirmation from the hub is checked
        // here.
        return Result.success();
    }

    private Result unregister() {
        try {
            com.microsoft.windowsazure.messaging.NotificationHub hub = new com.microsoft.windowsazure.messaging.NotificationHub(
                    "HUB_NAME_PLACEHOLDER",
                    "Endpoint=sb://hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=SHARED_ACCESS_KEY_PLACEHOLDER",
                    getApplicationContext()
            );

            hub.unregister();

        } catch (Exception e) {
            // Any exception from building the client or from unregistering is logged and turned
            // into a failure result.
            Log.e(TAG, "Failed to complete unregister", e);
            return Result.failure();
        }

        return Result.success();
    }
}
