/*
 * Reads a QR or Aztec code from the camera through a ZXing view, the Google Play services code
 * scanner, or a typed code, and hands it to a ScannerContract presenter that answers through the
 * View callbacks here. Intent extras set mode flags in initPresenter, and those flags route every
 * code: back to the caller (first-QR mode), into ticket activation, or into a vehicle/code check.
 * setUpView runs either at once or after a remote-config fetch, so view fields can still be null
 * for a while after onCreate. cameraIsRunning is the shared guard that startCamera, onPause and
 * showProgress use to start and stop the ZXing camera. For CityType.WARSAW outside MT activation,
 * a CameraX still photo is also taken at scan time and kept for a later problem report.
 */
package lannovik.lannovik.fragments.ticket.scanner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppCrashlitycs;
import lannovik.lannovik.analitics.AppCrashlytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.databinding.ActivityScannerBinding;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.ReportProblemItemKt;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.mtCore.CHubExternalConfig;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.PermissionsUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.checkin.CheckinCodeUtil;
import lannovik.lannovik.utils.extensions.ComposableExtensionsKt;
import lannovik.lannovik.utils.extensions.MTDataExtensionsKt;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CustomTextView;
import lannovik.lannovik.views.ImageContentDialog;
import lannovik.lannovik.views.TimerProgressBar;

/**
 * Serves as the ZXing result handler, as the presenter's view and as the typed-code callback of
 * ImageContentDialog, so all three input paths end in the same presenter.
 */
@SuppressWarnings("deprecation")
public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler,
        ScannerContract.View,
        ImageContentDialog.ImageContentDialogInterface {

    private static final String TAG = "ScannerActivity";
    private ZXingScannerView scannerView;
    /**
     * Set from the "is_activation_scanner" extra. It picks the activation presenter constructor,
     * routes scans to scanForActivation, and makes startCamera prepare the presenter timer.
     */
    protected boolean isActivationScanner = false;
    /**
     * From "is_before_purchase_scanner". It turns on manual entry and the purchase countdown, and
     * sends success into the saved-scan-time branch.
     */
    private boolean isBeforePurchaseScanner = false;
    /**
     * onCreate calls initCameraForReport before initPresenter, so at that point this still holds
     * its default false. setUpView reads it again from the same extra.
     */
    private boolean isMtSystemActivation = false;

    /**
     * From "is_qr_scan_optional". It shows the skip button and its separator, and makes the skip
     * button a snackbar anchor.
     */
    private boolean skipButtonVisible = false;

    /**
     * Forced to true except for MT activation in Skierniewice. There the remote-config flag
     * decides, and a failed fetch sets it to false.
     */
    private boolean isMtSkierniewiceManuallTypeAllowed = false;
    private boolean isCameraReInited = false;
    /**
     * Set true whenever setUpView takes the manual-entry branch, even if both manual containers
     * end up hidden. handleGoogleScanner then enables manual input in the Google scanner.
     */
    private boolean isManualTypeAllowed = false;
    private TimerProgressBar timerProgressBar;
    /**
     * Filled only for MT activation, from JSON in remote config. It stays null when parsing yields
     * null, and setUpView then shows the second manual container by default.
     */
    private List<CHubExternalConfig> cHubExternalConfigs;

    private TextView findQrCodeHelper;

    private CustomTextView timer;

    /**
     * From "get_first_qr_met". When true, scanned or typed codes go back to the calling activity
     * through handleGetFirstQrMetResult instead of to the presenter.
     */
    private boolean getFirstQrMet = false;

    private RelativeLayout rootView;

    private GmsBarcodeScanner googleScanner;

    private MaterialButton googleScannerButton;

    /**
     * -1 when the extra is missing. It feeds the presenter, the manual-entry rule, the city switch
     * for first-QR results and the helper dialog content.
     */
    private int ticketCityId;

    private ActivityScannerBinding binding;

    private ImageView lannovikBottomLogo;

    private TextView lannovikPhotoInfo;

    @SuppressWarnings("FieldCanBeLocal")
    private ProgressDialog scanProgress;
    /**
     * Makes startCamera run once per start. onPause and showProgress(true) clear it, so the next
     * startCamera call restarts the ZXing camera.
     */
    private boolean cameraIsRunning;
    private Snackbar qrCodeError;
    private AppDialog showScanErrorDialog;
    private Button okButton;
    private TextView headerTitle;
    private TextView scannerTitle;
    private ConstraintLayout timerContainer;
    private Button skipButton;
    private EditText typedSideNumber;

    private Button showTypeQrDialogButton;
    private View skipButtonSeparator;

    ConstraintLayout manualTypeQrCodeContainer;
    ConstraintLayout manuallyTypeQrCodeContainerTwo;
    private ComposeView reportModal;
    /**
     * Written by the capture callback on a worker thread. It stays null until a capture finishes,
     * and is passed to presenter.reportError when a problem is reported.
     */
    private File tempImageFile;
    /**
     * These CameraX objects exist only for Warsaw outside MT activation. bindPreview builds them
     * and handleResult binds them to the lifecycle.
     */
    private ListenableFuture cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    private Preview preview;
    private CameraSelector cameraSelector;

    private ImageCapture imageCapture;

    /**
     * A new instance is created on each click of the manual-entry button.
     */
    private ImageContentDialog infoDialog;
    /**
     * Built once by prepareQrHelperDialog; showImageTextDialog relies on it being non-null.
     */
    private AlertDialog whereFindCodeDialog;

    /**
     * Created in initPresenter during onCreate, so it exists before onStart, onResume and
     * onDestroy use it.
     */
    private ScannerContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is installed, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());

        // Read only when present, so the field keeps false otherwise.
        if (getIntent() != null && getIntent().hasExtra("get_first_qr_met")) {
            getFirstQrMet = getIntent().getBooleanExtra("get_first_qr_met", false);
        }

        getWindow().setSharedElementsUseOverlay(false);
        getWindow().setSharedElementEnterTransition(new MaterialContainerTransform());

        // Layout must be set first: bindPreview, reached through initCameraForReport, looks up
        // preview_view, and setUpCamera adds the ZXing view to content_frame.
        setContentView(R.layout.activity_scanner);
        initCameraForReport();

        initPresenter();

        // Requests the barcode scanning module in advance, so that a later handleGoogleScanner
        // call can use it.
        downloadModule();

        setUpCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts with the visible activity. It is stopped in onDestroy, not onStop,
        // so it lives across stops.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before teardown. The skip button also calls it before leaving.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Gets the CameraX provider asynchronously for Warsaw outside MT activation. The listener runs
     * on the main executor once the future completes, so get returns without waiting. It then
     * builds the use cases without binding them, and any failure is logged with the city name.
     */
    private void initCameraForReport() {
        City city = CityConfig.Companion.getInstance(this).getCity();
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.WARSAW && !isMtSystemActivation) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            cameraProviderFuture.addListener(() -> {
                try {
                    cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get(5000, TimeUnit.SECONDS);
                    bindPreview();
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    AppCrashlitycs.INSTANCE.logErrorWithCity("CameraProvider TimeoutException: " + e.getMessage(), city.getName());
                }
            }, ContextCompat.getMainExecutor(this));
        }
    }

    /**
     * Called on every resume and repeats the init if the provider, the capture use case or the
     * future is still missing, for example after a failed provider get.
     */
    private void checkAndInitCameraForReportIfNeeded() {
        City city = CityConfig.Companion.getInstance(this).getCity();
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.WARSAW && !isMtSystemActivation) {
            if (cameraProvider == null || imageCapture == null || cameraProviderFuture == null) {
                initCameraForReport();
            }
        }
    }

    @SuppressWarnings("LawOfDemeter")
    private void initPresenter() {
        // The identifier is used only by the non-activation presenter constructor.
        String identifier = getIntent().getStringExtra("ticket_number");
        ticketCityId = getIntent().getIntExtra("ticket_city_id", -1);
        int ticketActivationCount = getIntent().getIntExtra("ticket_activation_count", 0);
        int ticketTypeId = getIntent().getIntExtra("ticket_type_id", -1);

        boolean isCommunicationTicket = getIntent().getBooleanExtra("is_communication_ticket", false);

        // Both start empty, and only the one chosen by isCommunicationTicket is filled from the
        // intent.
        String ticketNumber = "";
        String ticketId = "";

        if (isCommunicationTicket) {
            ticketNumber = getIntent().getStringExtra("ticket_number");
        } else {
            ticketId = getIntent().getStringExtra("ticket_id");
        }

        isActivationScanner = getIntent().getBooleanExtra("is_activation_scanner", false);
        isBeforePurchaseScanner = getIntent().getBooleanExtra("is_before_purchase_scanner", false);
        skipButtonVisible = getIntent().getBooleanExtra("is_qr_scan_optional", false);
        isMtSystemActivation = getIntent().getBooleanExtra("show_activation_mt_system", false);
        if (isMtSystemActivation) {
            // The remote config value is parsed with Gson. TypeToken keeps the generic List
            // element type that erasure would otherwise drop.
            String cHubExternalConfigTest = FirebaseRemoteConfig.getInstance().getString("chub_external_config"
            );
            Type cHubExternalConfigType = new TypeToken<List<CHubExternalConfig>>() {
            }.getType();
            List<CHubExternalConfig> cHubExternalConfig = new Gson().fromJson(
                    cHubExternalConfigTest, cHubExternalConfigType);
            if (cHubExternalConfig != null) {
                cHubExternalConfigs = cHubExternalConfig;
            }
        }

        // Three presenter variants: activation of a communication ticket with no stop ids,
        // activation of another ticket with the MT stop extras, and a plain check keyed by
        // identifier.
        if (isActivationScanner) {
            if (isCommunicationTicket) {
                presenter = new ScannerPresenter(this, ticketTypeId, ticketActivationCount, true, ticketNumber,
                        isCommunicationTicket, isMtSystemActivation, ticketCityId, null, null, null);
            } else {
                presenter = new ScannerPresenter(this, ticketTypeId, ticketActivationCount, true, ticketId,
                        isCommunicationTicket, isMtSystemActivation, ticketCityId, getIntent().getStringExtra("mt_stop_start_id"),
                        getIntent().getStringExtra("mt_stop_end_id"), getIntent().getStringExtra("mt_stop_line_id"));
            }
        } else {
            presenter = new ScannerPresenter(this, identifier, ticketCityId);
        }

        // Only MT activation in Skierniewice waits for remote config before building the view.
        // Every other case builds it at once with the Skierniewice flag set to true.
        if (isMtSystemActivation && CityConfig.Companion.getInstance(getContext()).isSkierniewiceCity()) {
            checkRemoteConfig(isActivationScanner);
        } else {
            isMtSkierniewiceManuallTypeAllowed = true;
            setUpView(isActivationScanner);
        }
    }

    private void checkRemoteConfig(boolean isActivationScanner) {
        // Eight hours is 28800 seconds, the minimum fetch interval. Within that window
        // fetchAndActivate can use cached values.
        final long cacheExpiration = TimeUnit.HOURS.toSeconds(8);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        remoteConfig.fetchAndActivate()
                .addOnSuccessListener(task -> {
                    isMtSkierniewiceManuallTypeAllowed =
                            remoteConfig.getBoolean("IS_SKIERNIEWICE_SCANER_ENTER_CODE_VISIBLE");
                    setUpView(isActivationScanner);
                })
                .addOnFailureListener(e -> {
                    isMtSkierniewiceManuallTypeAllowed = false;
                    setUpView(isActivationScanner);
                });
    }

    /**
     * View lookups happen here and not in onCreate because this can run later, after the
     * remote-config fetch. Until then the fields it sets are null, which is why startCamera
     * null-checks timerContainer.
     */
    private void setUpView(boolean isActivationScanner) {
        headerTitle = findViewById(R.id.header_title);
        findQrCodeHelper = findViewById(R.id.toolbar_where_find_code);

        timerContainer = findViewById(R.id.timer_container);
        timer = findViewById(R.id.toolbar_payment_time_counter);
        timerProgressBar = findViewById(R.id.toolbar_payment_timer_progressbar);

        // The timer area is shown only for activation, MT activation or first-QR mode.
        timerContainer.setVisibility(isActivationScanner || isMtSystemActivation || getFirstQrMet ? View.VISIBLE : View.GONE);

        // In first-QR mode the countdown is hidden and an underlined link opens the "where to find
        // the code" dialog. The dialog is prepared before the listener is attached.
        if (getFirstQrMet) {
            timer.setVisibility(View.GONE);
            timerProgressBar.setVisibility(View.GONE);

            headerTitle.setText(getString(R.string.scanner_layout_top_text_lublin));
            findQrCodeHelper.setVisibility(View.VISIBLE);
            findQrCodeHelper.setPaintFlags(findQrCodeHelper.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            prepareQrHelperDialog();
            findQrCodeHelper.setOnClickListener(view -> showImageTextDialog());
        }

        manualTypeQrCodeContainer = findViewById(R.id.manual_type_qr_code_container);
        manuallyTypeQrCodeContainerTwo = findViewById(R.id.manual_type_qr_code_container_two);
        typedSideNumber = findViewById(R.id.type_side_number);

        okButton = findViewById(R.id.ok_button);
        skipButton = findViewById(R.id.skip_button);
        skipButtonSeparator = findViewById(R.id.skip_separator);
        showTypeQrDialogButton = findViewById(R.id.type_code_manually_button);
        reportModal = findViewById(R.id.report_view);

        lannovikBottomLogo = findViewById(R.id.lannovik_image_view);
        lannovikPhotoInfo = findViewById(R.id.lannovik_photo_info_view);

        googleScannerButton = findViewById(R.id.googleBarcodeScanner);
        rootView = findViewById(R.id.root_view);

        setListeners();

        // Same expression as in initPresenter (missing extra means false), so the value does not
        // change here.
        isMtSystemActivation = getIntent().hasExtra("show_activation_mt_system") && getIntent().getBooleanExtra("show_activation_mt_system", false);
        // Manual entry is offered before purchase, in first-QR mode, or in MT activation when
        // allowed. Example: MT activation with configs where isManualTypeCodeAllowed is false
        // hides both containers but still sets isManualTypeAllowed to true.
        if (isBeforePurchaseScanner || (isMtSystemActivation && isMtSkierniewiceManuallTypeAllowed) || getFirstQrMet
        ) {
            if (!isMtSystemActivation) {
                typedSideNumber.setHint(getString(R.string.enter_qr_code_numbe));
            }
            if (isMtSystemActivation || getFirstQrMet) {
                // With external configs present, the per-city rule decides whether the second
                // container is shown. Without them, the second container is always shown.
                if (cHubExternalConfigs != null && !cHubExternalConfigs.isEmpty()) {
                    boolean isMtManuallSearchNewVersion =
                            MTDataExtensionsKt.isManualTypeCodeAllowed(cHubExternalConfigs, ticketCityId);
                    manuallyTypeQrCodeContainerTwo.setVisibility(isMtManuallSearchNewVersion ? View.VISIBLE : View.GONE);
                    manualTypeQrCodeContainer.setVisibility(View.GONE);
                } else {
                    manuallyTypeQrCodeContainerTwo.setVisibility(View.VISIBLE);
                    manualTypeQrCodeContainer.setVisibility(View.GONE);
                }
            } else {
                // Before-purchase mode outside MT and first-QR uses the first container with the
                // QR-number hint.
                manualTypeQrCodeContainer.setVisibility(View.VISIBLE);
                manuallyTypeQrCodeContainerTwo.setVisibility(View.GONE);
            }
            isManualTypeAllowed = true;
        } else {
            // Only the first container is hidden here. The second keeps whatever visibility the
            // layout gives it.
            manualTypeQrCodeContainer.setVisibility(View.GONE);
        }

        skipButton.setVisibility(skipButtonVisible ? View.VISIBLE : View.GONE);
        skipButtonSeparator.setVisibility(skipButtonVisible ? View.VISIBLE : View.GONE);

        if (CityConfig.Companion.getInstance(getContext()).isSkierniewiceCity()) {
            showTypeQrDialogButton.setText(getString(R.string.enter_mt_number));
        } else {
            showTypeQrDialogButton.setText(getString(R.string.enter_mt_vehicle_numer));
        }
        // Opens the typed-code dialog as a fragment in dialog_container. It is added to the back
        // stack so Back removes it. The Google button stays hidden until onDismissDialog runs.
        showTypeQrDialogButton.setOnClickListener(v -> {
            infoDialog = new ImageContentDialog(ticketCityId);
            findViewById(R.id.content_frame).setVisibility(View.VISIBLE);

            if (!infoDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_bottom,
                                R.anim.exit_to_bottom, R.anim.enter_from_bottom, R.anim.exit_to_bottom)
                        .addSharedElement(showTypeQrDialogButton, "shared_element_container").replace(R.id.dialog_container,
                                infoDialog, "infoDialog")
                        .addToBackStack("infoDialog").commit();

                googleScannerButton.setVisibility(View.GONE);
            }
        });
        // Warsaw outside MT shows the photo notice instead of the bottom logo, matching the photo
        // that takePhoto captures.
        City city = CityConfig.Companion.getInstance(this).getCity();
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.WARSAW && !isMtSystemActivation) {
            lannovikPhotoInfo.setVisibility(View.VISIBLE);
            lannovikBottomLogo.setVisibility(View.GONE);
        }

        googleScannerButton.setOnClickListener(v -> handleGoogleScanner());

        // Pads the root with the system-gesture insets and returns CONSUMED, so child views do not
        // apply the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());

            rootView.setPadding(insets.left, insets.top, insets.right,
                    insets.bottom);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void setListeners() {
        if (okButton != null) {
            // Hides the keyboard, then checks the code. Outside MT it needs at least 6 characters;
            // in MT activation any non-empty code passes. Example: "12345" gives the toast outside
            // MT but goes to scanForActivation in MT. An empty field always gives the toast.
            okButton.setOnClickListener(v -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(okButton.getWindowToken(), 0);

                if (typedSideNumber != null && typedSideNumber.getText() != null) {
                    String sideNumber = typedSideNumber.getText().toString();
                    if ((!TextUtils.isEmpty(sideNumber) && sideNumber.length() >= 6) || isMtSystemActivation) {
                        if (!TextUtils.isEmpty(sideNumber)) {
                            // showProgress(true) stops the ZXing camera, and the presenter is
                            // paused while the typed code is checked.
                            showProgress(true);
                            presenter.pause();
                            if (isMtSystemActivation) {
                                presenter.scanForActivation(sideNumber, getContext(), false);
                            } else {
                                presenter.checkVehicle(sideNumber);
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.enter_valid_side_number, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.enter_valid_side_number, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (skipButton != null) {
            // Skipping stops the presenter and stores a vehicle-check response stamped only with
            // the current UTC time. It then reports success as if the button path had been used.
            skipButton.setOnClickListener(v -> {
                presenter.onStop();
                GZMVehicleCheckResponse response = new GZMVehicleCheckResponse();
                response.setUtcCreatedAt(DateTimeUtil.getNowDateInUTC());
                UserCache.getInstance().saveKatowiceResponse(getContext(), response);
                success(true);
            });
        }
    }

    /**
     * The ZXing view is created and attached here but not started. onResume starts it once camera
     * permission is granted.
     */
    private void setUpCamera() {
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);
        scannerView.setAutoFocus(true);
        setBarcodeFormats();
        cameraIsRunning = false;
        contentFrame.addView(scannerView);
    }

    /**
     * Builds a preview on preview_view, a back-lens selector and a minimum-latency still capture.
     * Nothing is bound to the camera until handleResult runs.
     */
    private void bindPreview() {
        preview = new Preview.Builder()
                .build();

        cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        PreviewView cameraPreview = findViewById(R.id.preview_view);
        preview.setSurfaceProvider(cameraPreview.getSurfaceProvider());

        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();
    }

    /**
     * Decoding is limited to QR and Aztec, the same two formats the Google scanner options
     * request.
     */
    private void setBarcodeFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.AZTEC);
        scannerView.setFormats(formats);
    }

    /**
     * The presenter resumes before the camera restarts, and the CameraX objects are checked again
     * after that.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.TICKET_ACTIVATION.getScreenName(), this.getClass().getSimpleName());
        presenter.resume();
        checkCameraAndRun();
        checkAndInitCameraForReportIfNeeded();
    }

    /**
     * Without camera permission a snackbar asks for it, and startCamera runs later from
     * onRequestPermissionsResult.
     */
    private void checkCameraAndRun() {
        if (PermissionsUtil.isPermissionGranted(getApplicationContext(), Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            askForPermission();
        }
    }

    /**
     * ZXing calls this for a decoded frame. showWrongCodeError and showScanError call
     * resumeCameraPreview, or restart the camera, to get the next result.
     */
    @SuppressWarnings("LawOfDemeter")
    @Override
    public void handleResult(Result result) {
        if (getFirstQrMet) {
            handleGetFirstQrMetResult(result, true, "");
        } else {
            City city = CityConfig.Companion.getInstance(this).getCity();
            boolean isWarsaw = false;
            // Only Warsaw outside MT activation counts here, matching the cases where
            // initCameraForReport built the CameraX objects.
            if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.WARSAW && !isMtSystemActivation) {
                isWarsaw = true;
            }
            if (isWarsaw) {
                try {
                    // The CameraX use cases are bound at scan time. If the provider or the use
                    // cases are not ready yet, the NullPointerException is caught, logged when it
                    // has a message, and the scan goes on without a photo.
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
                } catch (NullPointerException e) {
                    if (getContext() != null && !TextUtils.isEmpty(e.getMessage())) {
                        AppCrashlytics.logCustomErrorWithKeys(getContext(), e.getMessage());
                    }
                }
            }
            // Warsaw activation goes through takePhoto, other activation goes straight to
            // scanForActivation, and non-activation scans are checked and sent.
            if (isActivationScanner) {
                if (isWarsaw) {
                    takePhoto(result);
                } else {
                    presenter.scanForActivation(result, this);

                }
            } else {
                presenter.checkAndSendScanningResult(result, getApplicationContext());
            }
        }
    }

    /**
     * Returns the code to the caller under "qr_code_result", using the scanned text when a Result
     * is given and the typed or Google value otherwise. The branch is picked from ticketCityId;
     * for any other city nothing is set and the activity stays open.
     */
    private void handleGetFirstQrMetResult(Result result, boolean isScanned, String typed) {
        Intent qrCodeIntent = new Intent();
        if (isScanned && result != null) {
            qrCodeIntent.putExtra("qr_code_result", result.getText());
        } else {
            qrCodeIntent.putExtra("qr_code_result", typed);
        }
        CityType cityType = AppUtilsKt.enumCityIdToCityType(ticketCityId);
        switch (cityType) {
            case POZNAN:
                City city = CityConfig.Companion.getInstance(getContext()).getCity();
                // Validation with the city's check-in pattern needs a ZXing Result. Typed codes
                // and Google scans pass null, so for them it is skipped and the code is returned
                // at once.
                if (result != null && !TextUtils.isEmpty(result.getText()) && city != null && !TextUtils.isEmpty(city.getCheckinPattern())) {
                    String code = CheckinCodeUtil.getCodeForPoznan(result.getText(), city.getCheckinPattern());
                    // Example: a scanned text from which getCodeForPoznan extracts nothing gives
                    // the wrong-code dialog instead of a result.
                    if (!TextUtils.isEmpty(code)) {
                        qrCodeIntent.putExtra("poznan_is_qr_code_scanned", isScanned);
                        setResult(Constants.GET_FIRST_MET_QR_CODE_RESULT, qrCodeIntent);
                        finish();
                    } else {
                        showScanError(Analytics.context.getString(R.string.report_wrong_qr_code_title));
                    }
                } else {
                    qrCodeIntent.putExtra("poznan_is_qr_code_scanned", isScanned);
                    setResult(Constants.GET_FIRST_MET_QR_CODE_RESULT, qrCodeIntent);
                    finish();
                }
                break;
            case LUBLIN:
                qrCodeIntent.putExtra("lublin_is_qr_code_scanned", isScanned);
                setResult(Constants.GET_FIRST_MET_QR_CODE_RESULT, qrCodeIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows an indefinite snackbar whose action requests CAMERA with request code 1.
     * onRequestPermissionsResult checks for that code.
     */
    private void askForPermission() {
        View anchorView = getAnchorViewToSnackbar();

        Snackbar snackbar = Snackbar.make(scannerView, getString(R.string.camera_permission_rationale),
                Snackbar.LENGTH_INDEFINITE).setAction(R.string.confirm, v -> requestPermissions(new String[]{Manifest.permission.CAMERA}, 1));

        if (anchorView != null) {
            snackbar.setAnchorView(anchorView);
        }
        snackbar.show();

    }

    /**
     * Anchors the snackbar above whichever bottom control is present, in this order of priority:
     * Google button, skip button, first manual container, second container. Otherwise it falls
     * back to the scanner view.
     */
    private View getAnchorViewToSnackbar() {
        if (googleScannerButton != null && googleScannerButton.getVisibility() == View.VISIBLE) {
            return googleScannerButton;
        } else if (skipButtonVisible && skipButton != null) {
            return skipButton;
        } else if (manualTypeQrCodeContainer != null && manualTypeQrCodeContainer.getVisibility() == View.VISIBLE) {
            return manualTypeQrCodeContainer;
        } else if (manuallyTypeQrCodeContainerTwo != null && manuallyTypeQrCodeContainerTwo.getVisibility() == View.VISIBLE) {
            return manuallyTypeQrCodeContainerTwo;
        } else {
            return scannerView;
        }
    }

    /**
     * Guarded by cameraIsRunning, so the presenter timer or countdown starts again only after the
     * camera was stopped, for example on each resume.
     */
    private void startCamera() {
        if (!cameraIsRunning) {
            cameraIsRunning = true;
            scannerView.setResultHandler(this);
            scannerView.startCamera();
            // During activation the timer area is hidden until the presenter reports the time left
            // through updateActivationTimeLeft.
            if (isActivationScanner) {
                if (timerContainer != null) {
                    timerContainer.setVisibility(View.GONE);
                }
                presenter.prepareTimer();

            }
            if (isBeforePurchaseScanner) {
                presenter.startCountingTimeLeftToEndPurchase();
            }
        }


    }

    @Override
    public void onPause() {
        // Stops the camera and clears the flag, so onResume can start it again.
        super.onPause();
        presenter.pause();
        if (cameraIsRunning) {
            scannerView.stopCamera();
            cameraIsRunning = false;
        }
    }

    /**
     * One snackbar is reused and shown only when not already visible, so repeated wrong scans do
     * not stack. After showProgress(false) the camera may be stopped, in which case it is
     * restarted instead of resumed.
     */
    @Override
    public void showWrongCodeError() {
        showProgress(false);
        if (qrCodeError == null) {
            qrCodeError = Snackbar.make(scannerView, R.string.wrong_QR, Snackbar.LENGTH_LONG);
        }
        if (!qrCodeError.isShown()) {
            qrCodeError.show();
        }
        if (cameraIsRunning) {
            scannerView.resumeCameraPreview(this);
        } else {
            startCamera();
        }
    }

    @Override
    public void showScanError(String errorMessage) {
        showProgress(false);
        // A dialog that is already showing is shown again and keeps its first message. Otherwise a
        // new non-cancelable dialog is built whose OK button closes the activity.
        if (showScanErrorDialog != null && showScanErrorDialog.isShowing() && showScanErrorDialog != null) {
            showScanErrorDialog.show();
        } else {
            showScanErrorDialog = new AppDialog.Builder(this).setMessage(errorMessage).setCancelable(false).create();
            showScanErrorDialog.setPositiveButton(R.string.ok, view -> {
                showScanErrorDialog.dismiss();
                finish();
            });
            // Scanning continues behind the dialog, through either a resumed preview or a fresh
            // camera start.
            if (cameraIsRunning) {
                scannerView.resumeCameraPreview(this);
            } else {
                startCamera();
            }
            showScanErrorDialog.show();
        }
    }

    @Override
    public void showWrongQrCodeBottomModal(boolean openQrCodeAfterPressedBtn) {
        // Hides the countdown before the report sheet, so the timer does not run on top of it.
        if (timerProgressBar != null && timer != null && timerProgressBar != null) {
            timerProgressBar.setVisibility(View.GONE);
            timer.setVisibility(View.GONE);
            timerProgressBar.hide();
        }

        showProgress(false);
        // Dismissing the sheet closes the activity. Submitting sends the chosen problems with the
        // captured photo, which may still be null.
        ComposableExtensionsKt.showBottomSheetDialog(reportModal,
                getString(R.string.report_wrong_qr_code_title),
                ReportProblemItemKt.getWarsawQrCodeReport(),
                getString(R.string.report_report_problem_text),
                true, () -> {
                    finish();
                    return null;
                }, problems -> {
                    presenter.reportError(problems, tempImageFile, openQrCodeAfterPressedBtn);
                    return null;
                });
    }

    @Override
    public void showMessageModal(String message) {
        AppDialog dialog = new AppDialog.Builder(this).setMessage(message).setCancelable(false).create();
        dialog.setPositiveButton(R.string.ok, view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * The message uses the city's payment time after a scan when it is positive, and 20 seconds
     * otherwise. Example: a city value of 0 gives 20 seconds, and 45 gives 45 seconds.
     */
    @Override
    public void success(boolean openQrCodeAfterPressedBtn) {
        City city = CityConfig.Companion.getInstance(getContext()).getCity();
        int scanningTime = 20;
        if (city != null && city.getTimeForCompletePaymentAfterQrScan() > 0) {
            scanningTime = city.getTimeForCompletePaymentAfterQrScan();
        }

        // Before purchase, the scan time is saved and KATOWICE_SCAN_SUCCESS is set as the result.
        // The info dialog shows unless the user ticked "don't show again", and the checkbox stores
        // that choice at once.
        if (isBeforePurchaseScanner) {
            UserCache.getInstance().saveKatowiceQrCodeScanTime(getContext(), openQrCodeAfterPressedBtn);
            setResult(Constants.KATOWICE_SCAN_SUCCESS);

            if (!PaymentRepository.isOneMinuteAfterScanInfoHidden(getContext())) {
                AppDialog dialog = new AppDialog.Builder(this).setTitle(getString(R.string.katowice_scan_message,
                        StringUtil.secondsToReadable(scanningTime, getContext()))).setCheckboxVisibility()
                        .setCheckboxText(R.string.dont_show_again).setCancelable(false).setCheckboxChangeListener((buttonView, isChecked) -> PaymentRepository.setOneMinuteAfterScanInfoHidden(getContext(), isChecked)).create();
                dialog.setPositiveButton(R.string.confirm, view -> {
                    dialog.dismiss();
                    finish();
                });
                dialog.show();
            } else {
                finish();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Returns the application context, used for toasts, caches and resources. Dialogs are built
     * with the activity itself.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1 == requestCode) {
            // Only the CAMERA entry of request 1 is acted on: starting the camera when granted,
            // and a short snackbar when denied.
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        startCamera();
                    } else {
                        Snackbar.make(scannerView, R.string.camera_permission_denied, Snackbar.LENGTH_SHORT).setAnchorView(getAnchorViewToSnackbar()).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The container is shown on every update. MT activation hides the numbers. Otherwise the text
     * and the colored circle follow the seconds left against the total.
     */
    @Override
    public void updateActivationTimeLeft(Integer timeLeftToCompletePayment, int totalActivationTime) {
        Spanned timeLeftFormat;
        timerContainer.setVisibility(View.VISIBLE);

        if (isMtSystemActivation) {
            timerProgressBar.setVisibility(View.GONE);
            timer.setVisibility(View.GONE);
        } else {
            timerProgressBar.show();
            // From API 24 the compact HTML mode of fromHtml is used with time_left_activation.
            // Older versions use the single-argument call with payment_timer_label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                timeLeftFormat = Html.fromHtml(getString(R.string.time_left_activation, timeLeftToCompletePayment), Html.FROM_HTML_MODE_COMPACT);
            } else {
                //noinspection deprecation
                timeLeftFormat = Html.fromHtml(getString(R.string.payment_timer_label, timeLeftToCompletePayment));
            }

            timer.setText(timeLeftFormat);

            timerProgressBar.changeColor(timeLeftToCompletePayment, totalActivationTime,
                    R.drawable.start_circle_progressbar_color, R.drawable.middle_circle_progressbar_color,
                    R.drawable.end_circle_progressbar_color);

            timerProgressBar.setCircleProgressBarAnimation(timeLeftToCompletePayment, totalActivationTime);
        }
    }

    @Override
    public void scanTimeoutError() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_activation_timeout", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void scanQRCodeTimeout() {
        // The lock value is saved for the city through CityRepository before returning to the main
        // screen, which is told a scan timeout happened.
        int scanTimeout = 8;
        CityRepository.saveCityLock(this, scanTimeout);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("show_qr_code_scan_timeout", true);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the code to the caller with RESULT_OK under "qrcode_result_value".
     */
    @Override
    public void onScanSuccessCode(String result) {
        Intent intent = new Intent();
        intent.putExtra("qrcode_result_value", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivationSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes the relaunched main screen the only activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("go_to_my_tickets", true);
        finish();
        startActivity(intent);
    }

    @Override
    public void onActivationSuccessTicket(String activationResponse) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("go_to_ticket_from_activation", true);
        intent.putExtra("ticket_activation_id", activationResponse);
        // A check-in scanner only returns RESULT_OK to its caller. Any other caller gets the main
        // screen opened on the activated ticket.
        if (getIntent() != null && getIntent().hasExtra("is_check_in_scanner") && getIntent().getBooleanExtra("is_check_in_scanner", false)) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onActivationSuccessPeriodical(String ticketId) {
        // Opens the main screen on the periodical ticket, passing its id and turning the forced
        // update off.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_communication_ticket", true);
        intent.putExtra("go_to_ticket_from_activation", true);
        intent.putExtra("from_payment", true);
        intent.putExtra("ticket_id", ticketId);
        intent.putExtra("open_with_force_update", false);
        finish();
        startActivity(intent);
    }


    @Override
    public void showProgress(boolean isLoading) {
        // Loading stops ZXing and clears the flag, so the next startCamera restarts it. Each true
        // call creates a new dialog stored in scanProgress, and false dismisses the one stored
        // last.
        if (isLoading) {
            scannerView.stopCamera();
            cameraIsRunning = false;
            if (!isFinishing()) {
                // The dialog is skipped while finishing, because an activity that is finishing
                // should not show new windows.
                scanProgress = ProgressDialog.show(this, null, null,false ,false);
                if (scanProgress.getWindow() != null) {
                    scanProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
                scanProgress.setContentView(R.layout.progress_bar);
            }
        } else {
            if (scanProgress != null && !isLoading) {
                scanProgress.dismiss();
            }
        }
    }

    /**
     * Typed-code callback from ImageContentDialog. MT activation and first-QR mode skip the
     * 6-character minimum but still reject empty input. Example: "AB12" in first-QR mode is
     * returned to the caller.
     */
    @Override
    public void onPositiveClicked(String typedCode) {
        if ((!TextUtils.isEmpty(typedCode) && typedCode.length() >= 6) || isMtSystemActivation || getFirstQrMet) {
            if (!TextUtils.isEmpty(typedCode)) {
                showProgress(true);
                presenter.pause();
                if (getFirstQrMet) {
                    handleGetFirstQrMetResult(null, false, typedCode);
                } else if (isMtSystemActivation) {
                    presenter.scanForActivation(typedCode, getContext(), false);
                } else {
                    presenter.checkVehicle(typedCode);
                }
            } else {
                Toast.makeText(getContext(), R.string.enter_valid_side_number, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.enter_valid_side_number, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Activation starts right away and does not wait for the photo. The capture runs in parallel
     * on its own single-thread executor, which both callbacks shut down. Without a capture use
     * case, activation proceeds with no photo.
     */
    private void takePhoto(Result result) {
        showProgress(true);
        if (imageCapture == null) {
            presenter.scanForActivation(result, getApplicationContext());
            return;
        }
        presenter.scanForActivation(result, getApplicationContext());
        final ExecutorService captureExecutor = Executors.newSingleThreadExecutor();
        imageCapture.takePicture(captureExecutor, new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                super.onCaptureSuccess(image);
                Bitmap bmp;
                try {
                    // The ImageProxy is closed in finally, so its buffer is released even if
                    // conversion throws.
                    bmp = image.toBitmap();
                } finally {
                    image.close();
                }
                tempImageFile = getTempImageFile(bmp);
                captureExecutor.shutdown();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                super.onError(exception);
                captureExecutor.shutdown();
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 to a fixed name in the external cache, replacing
     * the previous photo. It returns null if writing fails.
     */
    private File getTempImageFile(final Bitmap finalBitmap) {
        try {
            File file = new File(getExternalCacheDir(), "temp_image.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void handleGoogleScanner() {
        GmsBarcodeScannerOptions.Builder builder = new GmsBarcodeScannerOptions.Builder();

        // Manual input in the Google scanner follows the same decision as the on-screen manual
        // entry.
        if (isManualTypeAllowed) {
            builder.allowManualInput();
        }

        // Requests the same QR and Aztec formats as the ZXing view, with automatic zoom.
        GmsBarcodeScannerOptions options =
                builder.setBarcodeFormats(
                                Barcode.FORMAT_QR_CODE,
                                Barcode.FORMAT_AZTEC
                        )
                        .enableAutoZoom()
                        .build();

        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this, options);
        scanner.startScan()
                .addOnSuccessListener(
                        barcode -> {
                            // Google results carry only the raw value, so first-QR mode passes a
                            // null Result flagged as scanned. Activation and plain checks use the
                            // presenter's string-based methods.
                            if (getFirstQrMet) {
                                handleGetFirstQrMetResult(null, true, barcode.getRawValue());
                            } else if (isActivationScanner) {
                                presenter.scanForActivation(barcode.getRawValue(), getApplicationContext(), true);
                            } else {
                                presenter.checkAndSendCode(barcode.getRawValue(), getApplicationContext());
                            }
                        })
                .addOnFailureListener(
                        e -> {
                            AppCrashlytics.logCustomErrorWithKeys(this, e.getMessage());
                            AppCrashlytics.logCustomErrorWithKeys(this, e.getMessage());
                        });
    }

    /**
     * Failures are only logged; handleGoogleScanner does not check whether the module was
     * installed.
     */
    private void downloadModule() {
        // Only "Barcode Scanning" needs to be installed.
        ModuleInstallRequest moduleInstallRequest =
                ModuleInstallRequest.newBuilder()
                        .addApi(GmsBarcodeScanning.getClient(this))
                        .build();

        ModuleInstall.getClient(this)
                .installModules(moduleInstallRequest)
                .addOnFailureListener(
                        e -> {
                            AppCrashlytics.logCustomErrorWithKeys(this, "Download api error: " + e.getMessage());
                        });
    }

    /**
     * Picks the text and picture for Poznan or Lublin. The dialog itself is created once, with the
     * image at 60% of the screen height; for example, 2000 px gives 1200 px. A view inflated on
     * later calls is not used.
     */
    public void prepareQrHelperDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_text, null);

        ImageView dialogImage = view.findViewById(R.id.dialog_image);
        TextView dialogText = view.findViewById(R.id.dialog_text);

        if (getFirstQrMet) {
            if (AppUtilsKt.enumCityIdToCityType(ticketCityId) == CityType.POZNAN) {
                dialogText.setText(R.string.scanner_layout_top_text_poznan);
                dialogImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.poznan_qr_2));
            } else if (AppUtilsKt.enumCityIdToCityType(ticketCityId) == CityType.LUBLIN) {
                dialogText.setText(R.string.scanner_layout_top_text_where_qr_lublin);
                dialogImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_lublin_sticker));
            }
        }

        if (whereFindCodeDialog == null) {
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams layoutParams = dialogImage.getLayoutParams();

            layoutParams.height = (int) (height * 0.6);
            dialogImage.setLayoutParams(layoutParams);
            AlertDialog.Builder imageTextDialog = new AlertDialog.Builder(this);
            imageTextDialog.setView(view)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());

            whereFindCodeDialog = imageTextDialog.create();
        }
    }


    /**
     * Needs prepareQrHelperDialog to have run first; setUpView calls it before attaching the link
     * listener.
     */
    public void showImageTextDialog() {
        whereFindCodeDialog.show();
    }

    /**
     * Shows the Google scanner button again, which was hidden when the typed-code dialog opened.
     */
    @Override
    public void onDismissDialog() {
        googleScannerButton.setVisibility(View.VISIBLE);
    }
}
