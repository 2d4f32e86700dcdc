/*
 * Settings screen built entirely in code: three checkboxes whose states are read from and written
 * to d's static methods, and a list of banks taken from the intent. Each checkbox gets its stored
 * state before its listener is attached, so the initial setChecked writes nothing back. a.a, a.b
 * and a.c decide which controls stay visible. On finish the result code is 120 when the value
 * returned by d.c differs from the snapshot taken in onCreate, and RESULT_OK otherwise.
 */
package pl.welrilin.p24lib.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import pl.welrilin.p24lib.d.d;

public class PaymentSettingsActivity extends AppCompatActivity {

    private ListView mListView;
    private BankAdapter mListAdapter;
    /**
     * Raw List taken straight from the intent; BankAdapter reads this field on every call.
     */
    private List bankNames;
    /**
     * Snapshot of d.c(this) taken at the end of onCreate; d.c is the same value appleCheckBox
     * edits, and finish compares against it.
     */
    private int initialMobileStyleSetting;

    /**
     * Creates start intent
     *
     * @param context - will pass it to create intent
     * @return ready to start intent to start or call
     */
    public static Intent createCallIntent(Context context) {
        Intent intent = new Intent(context, PaymentSettingsActivity.class);
        // Always an empty, non-null list, so onCreate goes on and the list shows its empty-view
        // text.
        intent.putExtra("banks_config_list", new ArrayList());
        return intent;
    }

    /**
     * A private no-argument overload; it ends by calling the inherited setContentView(View) with
     * the finished layout.
     */
    private void setContentView() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        int marginInDp = pl.welrilin.p24lib.d.b.a(this, 10);

        CheckBox rpcCheckBox = new CheckBox(this);
        rpcCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rpcCheckBox.setText(pl.welrilin.p24lib.f.a.e);
        LinearLayout.LayoutParams rpcCheckBoxLayoutParams = (LinearLayout.LayoutParams)rpcCheckBox.getLayoutParams();
        // The first checkbox has no bottom margin; the next checkbox's top margin provides that
        // spacing.
        rpcCheckBoxLayoutParams.setMargins(marginInDp,marginInDp,marginInDp,0);
        mainLayout.addView(rpcCheckBox);

        CheckBox mobileStyleCheckBox = new CheckBox(this);
        mobileStyleCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mobileStyleCheckBox.setText(pl.welrilin.p24lib.f.a.f);
        LinearLayout.LayoutParams mobileStyleCheckBoxLayoutParams = (LinearLayout.LayoutParams)mobileStyleCheckBox.getLayoutParams();
        mobileStyleCheckBoxLayoutParams.setMargins(marginInDp,marginInDp,marginInDp,marginInDp);
        mainLayout.addView(mobileStyleCheckBox);

        CheckBox appleCheckBox = new CheckBox(this);
        appleCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        appleCheckBox.setText(pl.welrilin.p24lib.f.a.g);
        LinearLayout.LayoutParams appleCheckBoxLayoutParams = (LinearLayout.LayoutParams)appleCheckBox.getLayoutParams();
        appleCheckBoxLayoutParams.setMargins(marginInDp,marginInDp,marginInDp,marginInDp);
        mainLayout.addView(appleCheckBox);

        TextView banksTextView = new TextView(this);
        banksTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        banksTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        banksTextView.setText(pl.welrilin.p24lib.f.a.h);
        banksTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        int bankListMarginInDp = pl.welrilin.p24lib.d.b.a(this, 5);
        LinearLayout.LayoutParams banksTextViewLayoutParams =
                ((LinearLayout.LayoutParams)banksTextView.getLayoutParams());
        banksTextViewLayoutParams.setMargins(0, bankListMarginInDp, 0, bankListMarginInDp);
        mainLayout.addView(banksTextView);

        // A FrameLayout stacks the list and the empty-text view in the same space.
        FrameLayout bankListRoot = new FrameLayout(this);
        bankListRoot.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mListView = new ListView(this);
        mListView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        bankListRoot.addView(mListView);

        TextView emptyBankListTextView = new TextView(this);
        emptyBankListTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        emptyBankListTextView.setGravity(Gravity.CENTER);
        emptyBankListTextView.setText(pl.welrilin.p24lib.f.a.i);
        bankListRoot.addView(emptyBankListTextView);

        mainLayout.addView(bankListRoot);
        // With an adapter count of 0 the ListView hides itself and shows this text instead.
        mListView.setEmptyView(emptyBankListTextView);

        setContentView(mainLayout);

        int mobileStyleFromSetting = d.b(this);
        // Checked only when d.b returns 1; a stored 2, 0 or any other value leaves it unchecked.
        // The `!= 0` test changes nothing, since 1 is already non-zero.
        mobileStyleCheckBox.setChecked(mobileStyleFromSetting != 0 && mobileStyleFromSetting == 1);
        mobileStyleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 when checked and 2 when unchecked, so this listener never stores 0.
                d.b(PaymentSettingsActivity.this, isChecked ? 1 : 2);
            }
        });

        // Checked only when d.a returns exactly 1.
        rpcCheckBox.setChecked(d.a(this) == 1);
        rpcCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking stores 3, not 0; the boolean overload of d.a is then called with the
                // same state, always after the int write.
                if (isChecked) {
                    d.a(PaymentSettingsActivity.this, 1);
                } else {
                    d.a(PaymentSettingsActivity.this, 3);
                }
                d.a(PaymentSettingsActivity.this, isChecked);
            }
        });

        // Inverted mapping: a stored 0 means checked, and unchecking stores 1. For example, a
        // stored 0 shows a tick, and unchecking writes 1.
        appleCheckBox.setChecked(d.c(this) == 0);
        appleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isApple) {
                d.c(PaymentSettingsActivity.this, isApple ? 0 : 1);
            }
        });

        // Visibility is applied after the listeners are attached; hidden controls keep the state
        // they were given.
        if (!a.b()) {
            rpcCheckBox.setVisibility(View.GONE);
        }
        // When a.c() is false the whole bank section is hidden along with the mobile-style
        // checkbox.
        if (!a.c()) {
            mobileStyleCheckBox.setVisibility(View.GONE);
            banksTextView.setVisibility(View.GONE);
            bankListRoot.setVisibility(View.GONE);
        }
        if (!a.a()) {
            appleCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView(), which creates mListView.
     */
    private void setListAdapter() {
        mListAdapter = new BankAdapter();
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public void finish() {
        // Covers the back key and the home-up button, since both end here. Example: the snapshot
        // is 0, the user unchecks appleCheckBox so d.c now returns 1, and the result is 120.
        setResult(initialMobileStyleSetting != d.c(this) ? 120 : RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra makes the screen cancel at once, before any view is built.
        bankNames = (List) getIntent().getSerializableExtra("banks_config_list");
        if (bankNames == null) {
            setResult(RESULT_CANCELED);
            // super.finish skips the overridden finish, which would read d.c and replace
            // RESULT_CANCELED with its own result.
            super.finish();
            return;
        }
        setTitle(pl.welrilin.p24lib.f.a.c);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView();
        setListAdapter();
        // Taken after the views are built; their initial setChecked calls wrote nothing, so the
        // snapshot is the stored value before any user change.
        initialMobileStyleSetting = d.c(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the up arrow through onBackPressed, so it also ends in the overridden finish
            // and gets the same result code.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads bankNames directly without copying it; the count is the list size.
     */
    private class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bankNames.size();
        }

        public pl.welrilin.p24lib.e.b getBank(int position) {
            // Every element must be a pl.welrilin.p24lib.e.b. Anything else throws
            // ClassCastException.
            return (pl.welrilin.p24lib.e.b) bankNames.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getBank(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id names a place in the list, not a particular bank.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is built only when there is no recycled view; the holder is stored as the
            // row's tag so later reuse skips the rebuild.
            if (convertView == null) {
                LinearLayout root = new LinearLayout(PaymentSettingsActivity.this);
                root.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                ));
                root.setOrientation(LinearLayout.HORIZONTAL);

                TextView textView = new TextView(PaymentSettingsActivity.this);
                // Weight 1 lets the text take all spare width, while the button's weight of 0
                // keeps it at its wrapped size on the right.
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = pl.welrilin.p24lib.d.b.a(PaymentSettingsActivity.this, 5);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(18f);

                Button deleteBankButton = new Button(PaymentSettingsActivity.this);
                deleteBankButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0f));
                deleteBankButton.setText(pl.welrilin.p24lib.f.a.b);

                root.addView(textView);
                root.addView(deleteBankButton);

                holder = new ViewHolder();
                holder.button = deleteBankButton;
                holder.textView = textView;
                root.setTag(holder);
                convertView = root;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            pl.welrilin.p24lib.e.b bank = getBank(position);
            TextView textView = holder.textView;
            StringBuilder text = new StringBuilder().append("<b>");
            // bank is always null here, so the row text cannot be built
            throw new NullPointerException();
        }

        private class ViewHolder {
            Button button;
            TextView textView;
        }
    }
}
