/*
 * Defines the two sides of the QR-scanner screen. View is what the screen exposes so the presenter
 * can report scan outcomes, activation results, progress, timeouts and errors. Presenter is what
 * the screen calls on lifecycle events (start, pause, resume, onStop) and to submit scanned
 * content, either as a zxing Result or as a plain code string.
 */
package lannovik.lannovik.fragments.ticket.scanner;

import android.content.Context;

import com.google.zxing.Result;

import java.io.File;
import java.util.List;

public interface ScannerContract {
    interface View {
        void success(boolean isProduction);

        void onScanSuccessCode(String code);

        void scanTimeoutError();

        void showScanError(String error);

        void showMessageModal(String error);

        void showProgress(boolean visible);

        android.content.Context getContext();

        void scanQRCodeTimeout();

        void onActivationSuccess();

        void onActivationSuccessPeriodical(String message);

        void onActivationSuccessTicket(String message);

        void updateActivationTimeLeft(Integer seconds, int timeLeft);
        void showWrongCodeError();

        void showWrongQrCodeBottomModal(boolean isProduction);
    }


    interface Presenter {
        void start();

        void pause();

        void resume();

        void onStop();

        void checkVehicle(String scanCode);

        void checkAndSendScanningResult(Result qrText, Context ctx);

        void prepareTimer();

        void checkAndSendCode(String code, Context ctx);

        /**
         * Overloaded with the Result-based form below. This one takes an already extracted code
         * and lets the caller choose whether the active-vehicle screen opens.
         */
        void scanForActivation(String code, Context ctx, boolean openActiveVehicleScreen);

        void reportError(List<Object> apiLog, File fileWithLastLog, boolean send);

        void scanForActivation(Result qrText, Context ctx);

        void startCountingTimeLeftToEndPurchase();
    }

}
