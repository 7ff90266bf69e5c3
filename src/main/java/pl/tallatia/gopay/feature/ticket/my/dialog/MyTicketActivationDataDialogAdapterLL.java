/*
 * Builds one inflated text input per hint inside a given LinearLayout, and later reads back what
 * the user typed. The constructor empties the container, then for each hint inflates the item
 * layout, binds its two views into editText and editTextFloatingText, sets the hint on both and
 * appends the row. Because every bind overwrites them, those fields end up pointing at the last
 * row only, so getValues reads each row from the container instead.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class MyTicketActivationDataDialogAdapterLL {

    @BindView(R.id.item_dialog_activation_data_edittext)
    EditText editText;

    @BindView(R.id.item_dialog_activation_data_edittext_floating_text)
    FloatingTextView editTextFloatingText;

    private List<String> items;

    private Context context;
    private LinearLayout container;

    /**
     * Constructor.
     *
     * @param context context
     * @param items   items
     * @param layout  list view
     */
    public MyTicketActivationDataDialogAdapterLL(Context context, List<String> items, LinearLayout layout) {
        this.context = context;
        this.items = items;
        this.container = layout;
        // Clearing first makes the rows match the hints one to one. A null hint list throws
        // NullPointerException at size().
        container.removeAllViewsInLayout();

        for (int i = 0; i < this.items.size(); i++) {
            String hint = this.items.get(i);

            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            if (inflater == null) {
                throw new RuntimeException("View not may be null");
            }

            View view = inflater.inflate(R.layout.item_dialog_activation_data, null);
            ButterKnife.bind(this, view);

            editText.setHint(hint);
            editTextFloatingText.setHint(hint);

            container.addView(view);
        }
    }

    /**
     * Values come back in row order, so index i matches hint i. With no hints the list is empty.
     */
    public ArrayList<String> getValues() {
        ArrayList<String> items = new ArrayList<>();

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            EditText input = container.getChildAt(i)
                    .findViewById(R.id.item_dialog_activation_data_edittext);

            items.add(input.getText().toString());
        }

        return items;
    }
}
