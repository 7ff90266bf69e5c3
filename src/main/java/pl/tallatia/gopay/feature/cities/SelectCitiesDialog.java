/*
 * Dialog that lets the user pick a city. show builds and opens a MaterialDialog, requests the city
 * list and creates a SplashPresenter. The view callbacks then swap the progress bar and the list,
 * fill the list, and report errors as toasts. Picking a city saves it, clears the saved zone,
 * hands its id to the presenter, closes the dialog and posts city and zone refresh events.
 */
package pl.tallatia.gopay.feature.cities;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import app.callback.ItemListCallback;
import app.api.calls.ApiCalls;
import app.city.model.City;
import app.ticket.config.Configuration;
import app.cache.PrefsStore;
import app.ui.helpers.AppHelper;

import cities.cache.AppConfig;

import java.util.List;

import splash.presenter.SplashPresenter;
import splash.view.SplashView;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;
import pl.tallatia.gopay.feature.zones.RefreshZoneNameEvent;

public class SelectCitiesDialog implements ItemListCallback, SplashView {

    private final Activity activity;
    private MaterialDialog dialog;
    /**
     * Null until show runs; onStart, onComplete and onCities depend on it being set.
     */
    private ViewHolder holder;
    private List<City> cities;
    private SplashPresenter presenter;

    public SelectCitiesDialog(Activity activity) {
        this.activity = activity;
    }

    private void showToast(String message, int length) {
        Toast.makeText(activity, message, length).show();
    }

    @Override
    public void onAction() {
        AppHelper.showTokenExpired(activity);
    }

    /**
     * While loading, the list is hidden and the progress bar shown; onComplete reverses this.
     */
    @Override
    public void onStart() {
        holder.listView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        holder.progressBar.setVisibility(View.GONE);
        holder.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCities(List<City> items) {
        // The list is kept so onCityClicked can map a row position back to its City, and the same
        // items are written to the cities cache.
        cities = items;
        PrefsStore.setCachedCities(new AppConfig(items));
        SelectCitiesAdapter adapter = new SelectCitiesAdapter(activity, items);
        holder.listView.setAdapter(adapter);
        // The click listener is set only here, so no city can be picked before a list arrives.
        holder.listView.setOnItemClickListener(this::onCityClicked);
    }

    /**
     * The city id must be a decimal number, or parseInt throws NumberFormatException.
     */
    public void onCityClicked(AdapterView<?> parent, View v, int position, long id) {
        City city = cities.get(position);
        PrefsStore.setSelectedCity(city);
        // The saved zone is cleared along with the city change, matching the null zone event
        // posted below.
        PrefsStore.clearSelectedZone();
        // For example, a city id of "12" passes 12 to the presenter; presenter must already exist,
        // which show ensures.
        presenter.onConfigurationSelected(Integer.parseInt(city.getCityId()));
        dialog.dismiss();
        // These events are posted after the prefs are written; the zone event carries null because
        // no zone is selected now.
        EventBus.getDefault().post(new RefreshCityNameEvent(city));
        EventBus.getDefault().post(new RefreshZoneNameEvent(null));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onServerError() {
        showToast(activity.getString(R.string.general_server_error_message), Toast.LENGTH_SHORT);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // An error code closes the dialog before the long toast, while onServerError leaves the
        // dialog open.
        dialog.dismiss();
        showToast(activity.getString(R.string.select_cities_dialog_error_message), Toast.LENGTH_LONG);

    }

    @Override
    public void onErrorMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigLoaded(Configuration items) {
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.select_cities_dialog_title);
        builder.customView(R.layout.dialog_cities, false);
        dialog = builder.build();
        // holder must exist before the request below, so the loading callbacks can find its views.
        holder = new ViewHolder(dialog.getCustomView());
        dialog.show();
        // presenter is created after the request is started, and it is used only once a city is
        // clicked.
        ApiCalls.getCities(this);
        presenter = new SplashPresenter(this);
    }

    static class ViewHolder {
        @BindView(R.id.dialog_cities_progressbar)
        ProgressBar progressBar;
        @BindView(R.id.dialog_cities_listview)
        ListView listView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
