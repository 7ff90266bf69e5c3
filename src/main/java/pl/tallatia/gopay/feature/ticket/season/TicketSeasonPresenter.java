/*
 * init must be the first call. It stores the activity, sets the toolbar subtitle from the cached
 * city and zone, and shows any configured season purchase message. It then starts the ticket
 * request with the flags from the activity's extras. TicketSeasonViewCallback later writes the
 * result into tickets, which openTicketForm reads when a row is chosen, and mzkwLine, read in
 * init, is passed on to the form.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.content.Intent;

import app.api.calls.ApiCalls;
import app.cache.PrefsStore;
import app.model.Ticket;
import app.ticket.config.Configuration;
import app.ticket.config.FilteringMode;
import app.city.model.Zone;
import app.query.QueryParamsProvider;

import java.util.List;
import java.util.Map;

import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.ticket.form.presentation.TicketFormActivity;

/**
 * Loads season tickets for the selected city and opens the ticket form for the chosen one.
 */
public class TicketSeasonPresenter extends PresenterHolder<TicketSeasonActivity> {

    List<Ticket> tickets;

    private QueryParamsProvider ticketFilter;

    private String mzkwLine;

    /**
     * index must lie within tickets, which stays null until the callback's onTicketList has run.
     */
    public void openTicketForm(int index) {
        Ticket ticket = tickets.get(index);
        // getPresenter returns the activity stored in init, used here as the Intent's context.
        Intent intent = new Intent(getPresenter(), TicketFormActivity.class);
        intent.putExtra("selected_id", ticket.getId());
        intent.putExtra("mzkw_line", mzkwLine);
        getPresenter().launchForResult(intent);
    }

    public void init(TicketSeasonActivity view) {
        setPresenter(view);
        // A new provider on each init; its SEASON_TICKETS_ONLY parameters are fetched below.
        ticketFilter = new QueryParamsProvider();
        Zone zone = PrefsStore.getSelectedZone();
        if (zone != null) {
            // With a zone, the subtitle is the city name followed by the zone name in parentheses.
            getPresenter().getSupportActionBar().setSubtitle(PrefsStore.getSelectedCity().getCityName() + " (" + zone.getZoneName() + ')');
        } else {
            getPresenter().getSupportActionBar().setSubtitle(PrefsStore.getSelectedCity().getCityName());
        }

        Configuration config = PrefsStore.getConfiguration();
        // A missing configuration, a null message or an empty message shows no dialog.
        String errorMessage = config != null ? config.getMessageOnSeasonTicketsPurchase() : null;
        if (errorMessage != null && !errorMessage.isEmpty()) getPresenter().showError(errorMessage);

        // getBoolean gives false for an absent key, so a missing flag is sent as false.
        boolean typeByTime = getPresenter().getExtras().getBoolean("type_by_time");
        boolean typeByDiscount = getPresenter().getExtras().getBoolean("type_by_discount");
        mzkwLine = getPresenter().getExtras().getString("mzkw_line");
        Map<String, String> ticketParams = ticketFilter.getQueryParams(FilteringMode.SEASON_TICKETS_ONLY);
        // Results come back through the callback, which is the only place that sets tickets.
        ApiCalls.getTicketList(PrefsStore.getSelectedCity().getCityId(), typeByTime, typeByDiscount, ticketParams, new TicketSeasonViewCallback(this));
    }

}
