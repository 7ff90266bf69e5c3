/*
 * Splits a ticket list once, at construction, into expired, active, pending and unused groups and
 * exposes each group through getters. Used tickets are expired or active depending on their end
 * time plus a margin in seconds. Unused tickets with a start time and activation data are pending.
 * Active tickets are sorted newest start first and unused ones newest purchase first, and the
 * valid-active queries re-check each ticket with AppHelper against the same margin.
 */
package app.voucher.ui;

import app.model.MyTicket;

import app.ui.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoucherList {
    private final List<MyTicket> tickets;
    private final List<MyTicket> pendingItems;
    private final ArrayList<MyTicket> unusedItems;
    private final ArrayList<MyTicket> expiredItems;
    /**
     * Seconds added to the current time before end times are compared, so tickets close to ending
     * already count as expired.
     */
    private final long marginSeconds;
    private ArrayList<MyTicket> activeItems;

    public VoucherList(List<MyTicket> tickets, long marginSeconds) {
        this.tickets = tickets;
        this.marginSeconds = marginSeconds;
        pendingItems = new ArrayList<>();
        activeItems = new ArrayList<>();
        unusedItems = new ArrayList<>();
        expiredItems = new ArrayList<>();

        for (MyTicket ticket : tickets) {
            boolean isPending = ((ticket.getDateStart() > 0) && ticket.hasActivationData()) && !ticket.isUsed();
            if (ticket.isUsed()) {
                // For example, with now at 1000 s and a margin of 60, an end of 1050 is below 1060
                // and expires, while 1070 stays active.
                boolean isExpired = ticket.getDateEnd() < (System.currentTimeMillis() / 1000L) + marginSeconds;
                if (isExpired) {
                    expiredItems.add(ticket);
                } else {
                    activeItems.add(ticket);
                    // order active items so that valid ones come first
                    ArrayList<MyTicket> differentItems = new ArrayList<>();
                    ArrayList<MyTicket> activeItems2 = new ArrayList<>();
                    for (MyTicket item : activeItems) {
                        if (AppHelper.isVoucherValid(item, marginSeconds)) {
                            differentItems.add(item);
                        } else {
                            activeItems2.add(item);
                        }
                    }
                    // Valid tickets come first, then the rest; the start-date sort at the end
                    // reorders the list by date, so this order survives only among equal start
                    // times.
                    differentItems.addAll(activeItems2);
                    activeItems = differentItems;
                }
            } else if (isPending) {
                pendingItems.add(ticket);
            } else {
                unusedItems.add(ticket);
            }
        }
        // sort
        Collections.sort(unusedItems, DateBuyComparator.INSTANCE);
        Collections.sort(activeItems, DateStartComparator.INSTANCE);
    }

    /**
     * The getters return the internal lists themselves, so changes made by callers alter this
     * object's groups.
     */
    public ArrayList<MyTicket> getActiveItems() {
        return activeItems;
    }

    /**
     * Builds a new list on each call, re-checking validity at call time while keeping the active
     * order.
     */
    public ArrayList<MyTicket> getValidActiveItems() {
        ArrayList<MyTicket> validToUse = new ArrayList<>();
        for (MyTicket item : activeItems) {
            if (AppHelper.isVoucherValid(item, marginSeconds)) {
                validToUse.add(item);
            }
        }
        return validToUse;
    }

    public ArrayList<MyTicket> getExpiredItems() {
        return expiredItems;
    }

    public List<MyTicket> getPendingItems() {
        return pendingItems;
    }

    public ArrayList<MyTicket> getUnusedItems() {
        return unusedItems;
    }

    /**
     * Returns true at the first valid active ticket, and false when the active list is empty.
     */
    public boolean hasValidActive() {
        for (MyTicket item : activeItems) {
            if (AppHelper.isVoucherValid(item, marginSeconds)) {
                return true;
            }
        }
        return false;
    }
}
