/*
 * Abstract base for ticket-detail screens that switches between a check-in panel, which prompts a
 * QR scan, and a checked panel, which shows a bus or side number, based on a
 * CommunicationTicketDetailsViewModel. showCheckInLayout picks the panel and then refreshes the
 * info menu item, and each panel path that sets a tap handler routes it to the subclass's
 * startScanning. Subclasses supply the root view, both panels, the check-in flag and the scan
 * action. The options menu offers a check-in information dialog, and NFC foreground dispatch is
 * disabled whenever the fragment pauses.
 */
package lannovik.lannovik.fragments.ticket.communication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.ticket.TicketDetailsFragmentParent;
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel;
import lannovik.lannovik.utils.checkin.NfcUtil;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;

public abstract class TicketDetailsCheckinFragment extends TicketDetailsFragmentParent {
    /**
     * Null unless a subclass assigns it; while null, setMenuCheckinVisibility does nothing.
     */
    protected MenuItem infoMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity() is null once the fragment is detached; the resulting NullPointerException
        // is caught and logged to Crashlytics instead of ending the pause, and dispatch is
        // disabled only when NfcUtil reports NFC available.
        try {
            Context context = getActivity().getApplicationContext();
            if (NfcUtil.isNfcAvailable(context))
                NfcUtil.getNfcAdapter(context).disableForegroundDispatch(getActivity());
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log("NullPointerException getting context for NFC utils");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the info action is consumed; returning false for other ids leaves them to other
        // handlers.
        if (id == R.id.action_info) {
            showCheckinInformationDialogBox();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after the menu is built so the info item's visibility follows isCheckinEnabled.
        setMenuCheckinVisibility();
    }

    protected void setMenuCheckinVisibility(){
        if(infoMenuItem != null)
            infoMenuItem.setVisible(isCheckinEnabled());
    }

    public void showCheckinInformationDialogBox() {
        AppDialog dialog = new AppDialog.Builder(getActivity())
                .setMessage(R.string.check_in_statement)
                .create();
        dialog.setPositiveButton(R.string.confirm, v -> dialog.dismiss());
        dialog.show();
    }

    public void checkinWrongCode() {
        Snackbar.make(getRootView(), R.string.wrong_QR, Snackbar.LENGTH_LONG).show();
    }

    /**
     * MT tickets reach showCheckedLayout(model) in both branches, so the condition only matters
     * for non-MT tickets. For example, a non-MT ticket that is checked shows its bus number, and
     * an unchecked one gets the scan prompt.
     */
    public void showCheckInLayout(CommunicationTicketDetailsViewModel model) {
        // validity type 2: MT ticket that is always shown through the checked/periodical path
        if ((model.isChecked() || (model.isMt() && model.getTicketValidityType() == 2)))
        {
            if (model.isMt()) {
                showCheckedLayout(model);
            } else {
                showCheckedLayout(model.getBusNumber());
            }
        } else {
            if (model.isMt()) {
                showCheckedLayout(model);
            } else {
                showCheckinLayout();
            }
        }
        // Re-evaluated after every panel switch so the info item agrees with isCheckinEnabled at
        // this moment.
        setMenuCheckinVisibility();
    }

    private void showCheckinLayout() {
        // The other panel is hidden first so that only one of the two is ever visible.
        getCheckedLayout().setVisibility(View.GONE);

        CheckinLayout checkinLayout = getCheckinLayout();
        checkinLayout.setVisibility(View.VISIBLE);
        checkinLayout.setQRSelected(view -> startScanning());
    }

    private void showCheckedLayout(String busNumber) {
        getCheckinLayout().setVisibility(View.GONE);

        CheckinCheckedLayout checkedLayout = getCheckedLayout();
        checkedLayout.setBusNumber(busNumber);
        checkedLayout.setVisibility(View.VISIBLE);
        // The whole checked panel is tappable, which starts another scan.
        checkedLayout.setOnClickListener(view -> startScanning());
    }

    /**
     * For validity type 2 this shows the check-in panel rather than the checked one. A future
     * validity start shows the valid-from date and sets no scan handler, while any other case
     * hides that text and lets a QR tap start scanning.
     */
    private void showCheckedLayout(CommunicationTicketDetailsViewModel model) {
        getCheckinLayout().setVisibility( View.GONE );

        CheckinCheckedLayout checkedLayout = getCheckedLayout();
        if(model.getTicketValidityType() == 2)
        {
            CheckinLayout checkinLayout = getCheckinLayout();
            checkinLayout.setVisibility( View.VISIBLE );
            checkedLayout.setVisibility( View.GONE);

            if(model.isValidityStartInFuture())
            {
                TextView textView = checkinLayout.findViewById( R.id.future_ticket_info );
                textView.setVisibility( View.VISIBLE );
                textView.setText( getString(R.string.ticket_to_checkin_in_future_info, model.getValidFromString())  );
            }
            else
            {
                checkinLayout.findViewById( R.id.future_ticket_info ).setVisibility( View.GONE );
                checkinLayout.setQRSelected(view -> startScanning());
            }
        }
        else
        {
            checkedLayout.setVisibility( View.VISIBLE);
            // Every link of the chain is null-checked; a missing various ticket, periodical ticket
            // or empty side number falls back to an empty string.
            if(model.getVariousTicket() != null && model.getVariousTicket().getPeriodicalTicket() != null &&
                    !TextUtils.isEmpty(model.getVariousTicket().getPeriodicalTicket().getSideNumber()))
            {
                checkedLayout.setBusNumber(model.getVariousTicket().getPeriodicalTicket().getSideNumber());
            }
            else
            {
                checkedLayout.setBusNumber("");
            }

            checkedLayout.setOnClickListener(view -> startScanning());
        }
    }

    /**
     * Hooks that concrete screens implement; the panel getters are called on every switch, so they
     * must return the views currently in the layout.
     */
    protected abstract View getRootView();
    protected abstract CheckinCheckedLayout getCheckedLayout();
    protected abstract CheckinLayout getCheckinLayout();

    protected abstract boolean isCheckinEnabled();

    protected abstract void startScanning();
}
