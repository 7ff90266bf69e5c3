/*
 * Wraps each key/value pair it accepts as an ExtraField and appends it to the list it is given.
 * Both values are cast to String.
 */
package app.api.calls;

import java.util.function.BiConsumer;

import java.util.List;

import app.model.request.activated.ExtraField;

public final class PairListCollector implements BiConsumer {

    public PairListCollector(List items) {
        this.items = items;
    }

    @Override
    public void accept(Object key, Object value) {
        items.add(new ExtraField((String) key, (String) value));
    }

    private final List items;
}
