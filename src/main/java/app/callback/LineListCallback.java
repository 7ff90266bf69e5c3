/*
 * Listener for the transit line query; onAction and onMzkwError carry no data, so callers learn
 * only which case occurred.
 */
package app.callback;

import app.model.NamedItem;

import java.util.List;

/**
 * Delivers transit lines, onAction when the token has expired, or onMzkwError when there are none.
 */
public interface LineListCallback extends BaseCallback {

    void onMzkwLines(List<NamedItem> lines);

    void onAction();

    void onMzkwError();

}
