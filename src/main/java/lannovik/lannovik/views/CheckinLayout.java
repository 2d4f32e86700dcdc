/*
 * Builds the check-in screen from an inflated layout with two alternative panels, one for NFC and
 * one without, plus a QR tap target. Construction always ends with the without-NFC panel visible,
 * and turnOffNFC restores that state later; no method here switches to the NFC panel.
 * setNFCAvailabilityVisuals only recolors the NFC icon and label: white when the device has an
 * enabled adapter, and a disabled tint otherwise.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import lannovik.lannovik.R;
import lannovik.lannovik.utils.checkin.NfcUtil;
import lannovik.lannovik.utils.ui.DrawableUtils;

public class CheckinLayout extends CoordinatorLayout {

    private View qrClickableArea;
    private TextView nfcLabelTextView;
    private ImageView nfcImageView;

    private ConstraintLayout withNfc;
    private ConstraintLayout withoutNFC;


    private Snackbar nfcSnackbar;

    private int customLayout = -1;

    public CheckinLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CheckinLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckinLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.checkin_layout, this, true);
        qrClickableArea = view.findViewById(R.id.qr_clickable_area);
        nfcImageView = view.findViewById(R.id.nfc_image_view);
        nfcLabelTextView = view.findViewById(R.id.nfc_label_text_view);
        withNfc = view.findViewById(R.id.withNFC);
        withoutNFC = view.findViewById(R.id.withoutNFC);
        // turnOffNFC on the next line sets this panel visible again, so after init the without-NFC
        // panel is shown and the NFC panel is gone.
        withoutNFC.setVisibility(GONE);
        turnOffNFC();
    }

    /**
     * The same listener goes on the QR area and on the whole layout, so a tap anywhere on the
     * screen that no child consumes triggers it.
     */
    public void setQRSelected(OnClickListener onClickListener) {
        qrClickableArea.setOnClickListener(onClickListener);
        this.setOnClickListener(onClickListener);
    }

    public void setNFCAvailabilityVisuals() {
        // The two checks run in order: no adapter at all, then an adapter that is switched off.
        // getNfcAdapter is only reached once NFC is reported available.
        if (!NfcUtil.isNfcAvailable(getContext())) {
            setNfcDisabled();
        } else {
            if (!NfcUtil.getNfcAdapter(getContext()).isEnabled()) {
                setNfcDisabled();
            } else {
                setNfcEnabled();
            }
        }
    }

    public void turnOffNFC() {
        withoutNFC.setVisibility(VISIBLE);
        withNfc.setVisibility(GONE);
    }

    private void setNfcEnabled() {
        DrawableUtils.setDrawableTintColor(getContext(), nfcImageView.getDrawable(), R.color.white);
        nfcLabelTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void setNfcDisabled() {
        DrawableUtils
                .setDrawableTintColor(getContext(), nfcImageView.getDrawable(), R.color.nfc_disabled);
        nfcLabelTextView
                .setTextColor(ContextCompat.getColor(getContext(), R.color.nfc_disabled));
    }

}
