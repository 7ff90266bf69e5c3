/*
 * Drives the two-step ticket choice on the attached fragment. The user first picks a time option
 * (single or season), then a fare option (normal or discount), and the second pick opens either
 * the season screen or the ticket list. The choices are kept in two fields between taps. Before a
 * screen opens, the stored configuration's filtering mode can require a zone. If no zone is stored
 * yet and the selected city has zones, a zone dialog is shown, and this presenter, as its
 * listener, opens the screen only after a zone is picked. attachView must run before
 * onTypeSelected, since both go through the held fragment.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.cache.PrefsStore;
import app.city.model.City;
import app.city.model.Zone;
import app.ticket.config.Configuration;
import app.ticket.config.FilteringMode;
import app.ui.helpers.AppHelper;

import java.util.List;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.ticket.list.presentation.TicketListActivity;
import pl.tallatia.gopay.feature.ticket.season.TicketSeasonActivity;
import pl.tallatia.gopay.feature.zones.SelectZonesDialog;
import pl.tallatia.gopay.feature.zones.ZoneSelectionListener;

public class TicketSelectPresenter extends PresenterHolder<TicketSelectFragment> implements ZoneSelectionListener {

    /**
     * Null until a time option is tapped. Any value other than timeSeason, including null, later
     * opens the ticket list.
     */
    private TicketType selectedType = null;
    /**
     * Boxed so that null means no fare has been chosen yet. It is set in onTypeSelected before any
     * screen can open, because startTicketActivity unboxes it.
     */
    private Boolean discountSelected = null;

    /**
     * A time tap only records the choice and reveals the fare section. A fare tap records the
     * discount flag, then either shows the zone dialog or opens a screen.
     */
    public void onTypeSelected(TicketType ticketType) {
        getPresenter().highlightOption(ticketType);

        switch (ticketType) {
            case timeSeason:
            case timeSingle:
                getPresenter().hideTypeSection();
                //show type section
                getPresenter().showTypeSection();
                selectedType = ticketType;
                break;
            case typeDiscount:
            case typeNormal:
                if (ticketType == TicketType.typeDiscount) {
                    discountSelected = true;
                } else {
                    discountSelected = false;
                }

                // Example: with mode SEASON_TICKETS_ONLY and single time chosen, this stays false,
                // so the list screen opens with no zone check.
                boolean showZones = false;
                Configuration configuration = PrefsStore.getConfiguration();
                if (configuration != null) {
                    FilteringMode filteringMode = configuration.getFilteringTicketsByZones();
                    if (filteringMode != null) {
                        // The mode says which time choice needs zones. ONE_USE_TICKETS_ONLY means single
                        // only, SEASON_TICKETS_ONLY season only, and ENABLED both. DISABLED, or a missing
                        // configuration or mode, means no zones.
                        switch (filteringMode) {
                            case DISABLED:
                                break;
                            case ONE_USE_TICKETS_ONLY:
                                if (selectedType == TicketType.timeSingle) {
                                    showZones = true;
                                }
                                break;
                            case SEASON_TICKETS_ONLY:
                                if (selectedType == TicketType.timeSeason) {
                                    showZones = true;
                                }
                                break;
                            case ENABLED:
                                showZones = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (showZones) {
                    //check if zones are needed and show dialog
                    List<Zone> zones = null;
                    // The dialog appears only if no zone is stored yet and the selected city has a
                    // non-empty zone list. Otherwise the ticket screen opens directly.
                    if (PrefsStore.getSelectedZone() == null) {
                        City city = PrefsStore.getSelectedCity();
                        zones = city == null ? null : city.getZones();
                    }

                    // zones stays null when a zone is already stored, so that case also falls
                    // through to the else branch.
                    if (zones != null && !zones.isEmpty()) {
                        //nothing stored yet, but zones exist
                        SelectZonesDialog customDialog = new SelectZonesDialog(getPresenter().getActivity(), zones, this);
                        customDialog.showDialog();
                    } else {
                        //already stored or no zones, do not show dialog
                        startTicketActivity();
                    }
                } else {
                    //don't show dialog
                    startTicketActivity();
                }
                break;
        }
    }

    private void startTicketActivity() {
        if (selectedType == TicketType.timeSeason) {
            Fragment fragment = getPresenter();
            // Unboxing, so discountSelected must be non-null by this point.
            boolean discount = discountSelected;
            Intent intent = new Intent(fragment.getActivity(), TicketSeasonActivity.class);
            intent.putExtra("type_by_discount", discount);
            // The season screen gets type_by_time false and the list screen gets true; both use
            // the same request code.
            intent.putExtra("type_by_time", false);
            fragment.startActivityForResult(intent, 22);
        } else {
            Fragment fragment = getPresenter();
            boolean discount = discountSelected;
            Intent intent = new Intent(fragment.getActivity(), TicketListActivity.class);
            intent.putExtra("type_by_discount", discount);
            intent.putExtra("type_by_time", true);
            fragment.startActivityForResult(intent, 22);
        }
    }

    /**
     * Registers the fragment, resets all sections and shows the time section. The cast assumes the
     * host activity is an AppCompatActivity that has a support action bar.
     */
    public void attachView(TicketSelectFragment ticketSelectFragment) {
        setPresenter(ticketSelectFragment);

        //by default hide all sections
        getPresenter().hideTimeAndType();
        //set title
        ((AppCompatActivity) getPresenter().getActivity()).getSupportActionBar().setTitle(R.string.ticket_select_fragment_choose_ticket_type);

        getPresenter().showTimeSection();
        // In the Warsaw region the fragment preselects the single-time option.
        if (AppHelper.isCurrentRegionWarsaw()) {
            getPresenter().selectSingleTime();
        }
    }

    @Override
    public void onZoneSelected() {
        startTicketActivity();
    }

    public enum TicketType {
        timeSingle, timeSeason, typeNormal, typeDiscount
    }
}
