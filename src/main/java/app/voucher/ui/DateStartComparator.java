/*
 * Orders tickets by start time, newest first, turning the second-based timestamps into
 * milliseconds for Date.
 */
package app.voucher.ui;

import app.model.MyTicket;

import java.util.Comparator;
import java.util.Date;

public final class DateStartComparator implements Comparator<MyTicket>
{
    public final static DateStartComparator INSTANCE = new DateStartComparator();

    private DateStartComparator() {}

    @Override
    public final int compare(MyTicket a, MyTicket b)
    {
        Date dataA = new Date(a.getDateStart() * 1000L);
        Date dataB = new Date(b.getDateStart() * 1000L);

        // Arguments are swapped: compare(a starting at 100, b starting at 200) returns positive,
        // so b comes first.
        return dataB.compareTo(dataA);
    }
}
