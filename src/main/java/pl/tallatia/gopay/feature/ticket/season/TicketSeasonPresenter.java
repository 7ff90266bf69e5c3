package pl.tallatia.gopay.feature.ticket.season;

import android.content.Intent;

import lib.mobile.ticketing.data.api.TicketApi;
import app.model.Ticket;
import lib.mobile.ticketing.data.model.filter.TicketFilter;
import app.city.model.Zone;
import lib.mobile.ticketing.session.SessionStore;
import lib.mobile.ticketing.ui.helper.params.TicketRepository;

import java.util.List;
import java.util.Map;

import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.ticket.form.presentation.TicketFormActivity;

/**
 * Loads season tickets for the session city and opens the ticket form for the chosen one.
 */
public class TicketSeasonPresenter extends PresenterHolder<TicketSeasonActivity> {

    List<Ticket> tickets;

    private TicketRepository ticketRepository;

    private String mzkwLine;

    /**
     * index must lie within tickets, which stays null until onTicketsLoaded has run.
     */
    public void openTicketForm(int index) {
        Ticket ticket = tickets.get(index);
        Intent intent = new Intent(getPresenter(), TicketFormActivity.class);
        int ticketID = ticket.getId();
        String lineName = mzkwLine;
        // The form gets the ticket id under "selected_id" and this screen's "mzkw_line" extra
        // unchanged, which is null if that extra was absent.
        intent.putExtra("selected_id", ticketID);
        intent.putExtra("mzkw_line", lineName);
        getPresenter().launchForResult(intent);
    }

    public void init(TicketSeasonActivity view) {
        setPresenter(view);
        ticketRepository = new TicketRepository();
        Zone zone = SessionStore.getZone();
        // The title is the city name, followed by the zone in brackets when a zone is set, e.g.
        // "Name (Zone)".
        if (zone != null) {
            (getPresenter()).getSupportActionBar().t(SessionStore.getCity().getName() + " (" + zone.getName() + ')');
        } else {
            (getPresenter()).getSupportActionBar().t(SessionStore.getCity().getName());
        }

        String errorMessage = SessionStore.getCityNotice().getMessage();
        // A non-empty city notice is shown in a dialog before the tickets are requested.
        if (!errorMessage.isEmpty()) getPresenter().showError(errorMessage);

        // An absent boolean extra reads as false.
        boolean isMktTypeTime = getPresenter().getExtras4().getBoolean("type_by_time");
        boolean isMktTypeDiscount = getPresenter().getExtras4().getBoolean("type_by_discount");
        mzkwLine = getPresenter().getExtras4().getString("mzkw_line");
        // This filter limits the request to season tickets.
        Map<String, String> ticketParams = ticketRepository.getParams(TicketFilter.SEASON_TICKETS_ONLY);
        TicketApi.fetchTickets(SessionStore.getCity().getId(), isMktTypeTime, isMktTypeDiscount, ticketParams, new TicketSeasonViewCallback(this));
    }

}
