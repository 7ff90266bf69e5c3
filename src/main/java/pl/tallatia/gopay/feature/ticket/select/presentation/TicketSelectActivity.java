/*
 * Hosts the ticket type choice. It sets up the toolbar with a back arrow wired to
 * TicketSelectBackListener and places a new TicketSelectFragment in content_frame.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

@SuppressWarnings("ALL")
public class TicketSelectActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_select);

        ButterKnife.bind(this);

        mToolbar.getMenu().clear();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new TicketSelectBackListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Bundle.EMPTY gives the fragment no arguments.
        Fragment fragment = TicketSelectFragment.newInstance(Bundle.EMPTY);
        // replace removes whatever fragment content_frame held before.
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }
}
