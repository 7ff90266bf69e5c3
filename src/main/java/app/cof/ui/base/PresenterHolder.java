/*
 * Holds one presenter of type T; getPresenter throws IllegalStateException until setPresenter
 * supplies a non-null value.
 */
package app.cof.ui.base;

public abstract class PresenterHolder<T> {

    private T presenter = null;


    protected T getPresenter() {
        if (presenter == null) {
            throw new IllegalStateException("Initialize presenter first");
        } else {
            return presenter;
        }
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;

    }
}
