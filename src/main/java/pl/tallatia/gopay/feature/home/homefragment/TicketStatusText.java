/*
 * Counts a ticket list's valid active tickets and unused tickets once, in the constructor, and
 * picks a status-bar string for each count. There are three strings per count: one for exactly 1,
 * one for 2 to 4, and a third for every other value. The getters only return these fixed results.
 */
package pl.tallatia.gopay.feature.home.homefragment;

import android.content.Context;

import app.cache.PrefsStore;
import app.model.MyTicket;
import app.voucher.ui.VoucherList;

import java.util.ArrayList;
import java.util.List;

import pl.tallatia.gopay.R;

public class TicketStatusText {
    private int activeCount = 0;
    private int availableCount = 0;
    private String activeText;
    private String availableText;
    private final List<MyTicket> tickets;
    private final Context context;

    TicketStatusText(Context context, List<MyTicket> tickets) {
        this.tickets = tickets;
        this.context = context;
        // The split depends on the remaining seconds ticketListener stored, not on anything passed
        // in.
        VoucherList voucherList = new VoucherList(tickets, PrefsStore.getRemainingSeconds());

        ArrayList<MyTicket> active = voucherList.getValidActiveItems();
        ArrayList<MyTicket> available = voucherList.getUnusedItems();

        activeCount = active.size();
        availableCount = available.size();

        // This default also covers 0. For example, 0 and 7 both get the "more than 4" string, and
        // 3 gets "between 2 and 4".
        availableText = context.getString(R.string.home_status_bar_available_tickets_for_use_more_than_4);

        if (availableCount == 1) {
            availableText = context.getString(R.string.home_status_bar_one_available_ticket_for_use);
        } else if (availableCount >= 2 && availableCount <= 4) {
            availableText = context.getString(R.string.home_status_bar_available_tickets_for_use_between_2_and_4);
        }

        // The same rule as for available tickets, so an active count of 0 also gets the "more than
        // 4" string.
        activeText = context.getString(R.string.home_status_bar_active_tickets_more_than_4);

        if (activeCount == 1) {
            activeText = context.getString(R.string.home_status_bar_one_active_ticket);
        } else if (activeCount >= 2 && activeCount <= 4) {
            activeText = context.getString(R.string.home_status_bar_active_tickets_between_2_and_4);
        }
    }

    int getActiveCount() {
        return activeCount;
    }

    int getAvailableCount() {
        return availableCount;
    }

    String getActiveText() {
        return activeText;
    }

    String getAvailableText() {
        return availableText;
    }
}
