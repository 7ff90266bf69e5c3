/*
 * Holds one presenter. getPresenter throws IllegalStateException until a non-null presenter is
 * set, and again after it is set back to null.
 */
package pl.tallatia.gopay.app.base;

public abstract class PresenterHolder<T> {

    private T presenter = null;

    public T getPresenter() {
        if (presenter == null) {
            throw new IllegalStateException("Initialize presenter first");
        }
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

}
