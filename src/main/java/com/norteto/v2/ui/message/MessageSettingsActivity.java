/*
 * Message settings screen. It reports MessageSettings as its analytics screen and overrides the
 * pending transition on entry and on finish. It sets the content view, navigation and title. On a
 * fresh start only, it hands a new MessageSettingsFragment and the R.id.messageSettingsFragment
 * container to a fragment transaction.
 */
package com.norteto.v2.ui.message;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import com.norteto.v2.R;
import com.norteto.v2.ui.AnalyticsScreen;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MessageSettingsActivity extends MessageBaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final AnalyticsScreen getScreen() {
        return AnalyticsScreen.Screens.MessageSettings.INSTANCE;
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition is overridden after super.finish so it applies to this exit.
        this.overridePendingTransition(2130772014, 2130772012);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry transition is set before the layout is inflated, at the start of onCreate.
        this.overridePendingTransition(2130772010, 2130772015);
        this.setContentView(2131558481);
        this.setupNavigation();
        this.setTitle(2131886870);
        // A null bundle means a first start. A recreated activity gets its fragments back from the
        // fragment manager's saved state, so no new fragment is built then.
        if (savedInstanceState == null) {
            FragmentManager localFragmentManager = this.getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(localFragmentManager);
            MessageSettingsFragment settingsFragment = new MessageSettingsFragment();
            transaction.d(R.id.messageSettingsFragment, settingsFragment, null);
            transaction.f();
        }
    }
}
