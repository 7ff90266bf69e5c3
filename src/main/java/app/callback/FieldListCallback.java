package app.callback;

import app.model.NamedItem;

import java.util.List;

/**
 * Delivers named items, an onRefresh signal, or an empty result.
 */
public interface FieldListCallback extends BaseCallback {

    void onItems(List<NamedItem> items);

    void onRefresh();

    void onEmpty();

}
