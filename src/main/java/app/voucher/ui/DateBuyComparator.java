/*
 * Orders tickets by purchase time, newest first, turning the second-based timestamps into
 * milliseconds for Date.
 */
package app.voucher.ui;

import app.model.MyTicket;

import java.util.Comparator;
import java.util.Date;

public final class DateBuyComparator implements Comparator<MyTicket>
{
    public final static DateBuyComparator INSTANCE = new DateBuyComparator();

    private DateBuyComparator() {}

    @Override
    public final int compare(MyTicket a, MyTicket b)
    {
        Date dataA = new Date(a.getDateBuy() * 1000L);
        Date dataB = new Date(b.getDateBuy() * 1000L);

        // Arguments are swapped: compare(a bought at 100, b bought at 200) returns positive, so b
        // comes first.
        return dataB.compareTo(dataA);
    }
}
