/*
 * Fills HomeFragment's view fields from an inflated layout and clears them again. The constructor
 * looks up each id in the given view and assigns the matching field, keeping the fragment so
 * unbind can later set every field back to null. The id and field pairs must stay in step with the
 * @BindView annotations in HomeFragment.
 */
package pl.tallatia.gopay.feature.home.homefragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private HomeFragment target;

    /**
     * Every lookup is required: findRequiredViewAsType throws IllegalStateException when the id is
     * absent or the view has another class, and the quoted field description names the field in
     * that message, e.g. home_qr_scan_button not being a Button.
     */
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        this.target = homeFragment;
        homeFragment.mTvCity = Utils.findRequiredViewAsType(view, R.id.home_tv_city, "field 'mTvCity'", TextView.class);
        homeFragment.mTvZone = Utils.findRequiredViewAsType(view, R.id.home_tv_zone, "field 'mTvZone'", TextView.class);
        homeFragment.mLlZoneContainer = Utils.findRequiredViewAsType(view, R.id.home_ll_zone_container, "field 'mLlZoneContainer'", LinearLayout.class);
        homeFragment.mRlMyTickets = Utils.findRequiredViewAsType(view, R.id.home_rl_my_tickets, "field 'mRlMyTickets'", RelativeLayout.class);
        homeFragment.mRlCheckTicket = Utils.findRequiredViewAsType(view, R.id.home_rl_check_ticket, "field 'mRlCheckTicket'", RelativeLayout.class);
        homeFragment.mRlBuyTicket = Utils.findRequiredViewAsType(view, R.id.home_rl_buy_ticket, "field 'mRlBuyTicket'", RelativeLayout.class);
        homeFragment.mLlTicketCounters = Utils.findRequiredViewAsType(view, R.id.home_ll_tickets_counters, "field 'mLlTicketCounters'", LinearLayout.class);
        homeFragment.mTvActiveTickets = Utils.findRequiredViewAsType(view, R.id.home_tv_active_tickets, "field 'mTvActiveTickets'", TextView.class);
        homeFragment.mTvActiveTicketsLabel = Utils.findRequiredViewAsType(view, R.id.home_tv_active_tickets_label, "field 'mTvActiveTicketsLabel'", TextView.class);
        homeFragment.mTvAvailableTickets = Utils.findRequiredViewAsType(view, R.id.home_tv_available_tickets, "field 'mTvAvailableTickets'", TextView.class);
        homeFragment.mTvAvailableTicketsLabel = Utils.findRequiredViewAsType(view, R.id.home_tv_available_tickets_label, "field 'mTvAvailableTicketsLabel'", TextView.class);
        homeFragment.mRlQrSection = Utils.findRequiredViewAsType(view, R.id.home_qr_scan_section, "field 'mRlQrSection'", RelativeLayout.class);
        homeFragment.mBtnQrScan = Utils.findRequiredViewAsType(view, R.id.home_qr_scan_button, "field 'mBtnQrScan'", Button.class);
        homeFragment.mSectionsContainer = Utils.findRequiredViewAsType(view, R.id.sections_container, "field 'mSectionsContainer'", LinearLayout.class);
        homeFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.home_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reading target into a local lets the check and the clearing use one reference; a second
        // call throws. Nulling each field drops the fragment's references to the views.
        HomeFragment homeFragment = this.target;
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeFragment.mTvCity = null;
        homeFragment.mTvZone = null;
        homeFragment.mLlZoneContainer = null;
        homeFragment.mRlMyTickets = null;
        homeFragment.mRlCheckTicket = null;
        homeFragment.mRlBuyTicket = null;
        homeFragment.mLlTicketCounters = null;
        homeFragment.mTvActiveTickets = null;
        homeFragment.mTvActiveTicketsLabel = null;
        homeFragment.mTvAvailableTickets = null;
        homeFragment.mTvAvailableTicketsLabel = null;
        homeFragment.mRlQrSection = null;
        homeFragment.mBtnQrScan = null;
        homeFragment.mSectionsContainer = null;
        homeFragment.mProgressBar = null;
    }
}
