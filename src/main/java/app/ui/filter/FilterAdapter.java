/*
 * A list adapter that shows items as single text lines and filters them by case-insensitive
 * prefix. performFiltering builds visibleItems from the full copy allItems. When nothing matches,
 * it adds one message string in place of items. publishResults then replaces the adapter's
 * contents with the result.
 */
package app.ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter<T> extends ArrayAdapter<T> implements Filterable {
	private final List<T> allItems;
	private List<T> visibleItems = new ArrayList<>();
	private final int emptyMessageId;


	public FilterAdapter(Context context, List<T> items, int messageId) {
		super(context, android.R.layout.simple_list_item_1, items);
		// The passed list becomes the adapter's backing list, which clear and add change. This
		// separate copy keeps every filter run searching the full original set.
		allItems = new ArrayList<>(items);
		emptyMessageId = messageId;
	}

	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null constraint returns empty results with count 0, so publishResults leaves the
			// list unchanged.
			if (constraint != null) {
				visibleItems = new ArrayList<>();
				for (T month : allItems) {
					// For example, the constraint "ma" matches "March" and "May" but not "Amazon".
					if (month.toString().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
						visibleItems.add(month);
					}
				}
				if (visibleItems.size() == 0) {
					// the "no results" message is shown as a list entry even though it isn't a T
					((List) visibleItems).add(getContext().getString(emptyMessageId));
				}
				results.values = visibleItems;
				results.count = visibleItems.size();
			}

			return results;
		}

		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results == null) return;
			List<T> values = (List<T>) results.values;
			// A non-null constraint always yields at least one entry, either matches or the
			// message.
			if (results.count > 0) {
				clear();
				for (T item : values) {
					add(item);
				}
				notifyDataSetChanged();
			}
		}
	};

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item may be the message String rather than a T; only toString is called on it.
		T item = getItem(position);
		ViewHolder holder;
		// Views are recycled. The holder stored in the tag saves repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
			holder.label = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(item.toString());
		return convertView;
	}

	private static class ViewHolder {
		TextView label;
	}
}
