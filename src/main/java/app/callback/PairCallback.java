package app.callback;

/**
 * Delivers two strings in one call, or onEmpty instead.
 */
public interface PairCallback extends BaseCallback {

    void onPair(String value1, String value2);

    void onEmpty();

}
