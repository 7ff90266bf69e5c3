/*
 * Empty marker interface implemented by the splash presenter.
 */
package splash.presenter;

public interface SplashContract {
}
