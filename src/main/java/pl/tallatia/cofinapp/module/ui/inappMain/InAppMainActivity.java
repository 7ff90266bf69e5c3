/*
 * Hosts a WebView checkout or pairing flow and returns a result code to the caller that started
 * it. onCreate builds the views, binds a presenter, sets up the toolbar and web clients, then
 * reads the payment and mode from the intent extras and asks the presenter to start the matching
 * flow. The listener and client classes in this package reach into its package-visible fields,
 * such as presenter, mode, redirectFlow and the dialogs, to drive the flow and end it through
 * finishWithResult.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;

import app.cof.core.CofLauncher;
import app.cof.ui.base.BaseActivity;
import pl.tallatia.cofinapp.module.api.models.InAppPayment;
import pl.tallatia.gopay.R;

public class InAppMainActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onCreate; the click listeners and the web client in this package call into it
     * directly.
     */
    InAppMainPresenter presenter;
    /**
     * Read from the mode_key extra; InAppWebViewClient also checks it, skipping its redirect-flow
     * cancel for callback URLs when the mode is 3.
     */
    public int mode;
    /**
     * True for 2000 ms after a first back press; a second press inside that window ends the
     * screen.
     */
    private boolean backPressedOnce = false;
    /**
     * Read by InAppWebViewClient to choose between completing checkout on a success callback and
     * handing redirect URLs to the presenter.
     */
    boolean redirectFlow = false;

    public MaterialDialog dialog;
    /**
     * Replaced each time ChoiceClickListener opens an address or card list; the row listeners
     * dismiss whichever dialog is current.
     */
    public MaterialDialog choiceDialog;
    public Views views;
    public InAppPayment payment;

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finishWithResult(RESULT_CANCELED);
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, getString(R.string.inapp_toast_click_to_exit),
                Toast.LENGTH_SHORT).show();
        // A Handler built with no argument binds to the calling thread's looper, here the main
        // thread, so the flag reset runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp_webview);
        views = new Views(this);

        presenter = new InAppMainPresenter();
        presenter.setPresenter(this);
        setSupportActionBar(views.toolbar);
        // Any exception from the action bar or toolbar setup, such as a null support action bar,
        // is swallowed so the WebView setup below still runs.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            views.toolbar.setNavigationOnClickListener(new BackClickListener(this));
            setupToolbar(R.menu.inapp_menu_main, new NoOpMenuItemListener(this), R.string.cof_main_activity_title);
        } catch (Exception e) {
            //do nothing
        }

        WebSettings webViewSettings = views.webView.getSettings();
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript, DOM storage and script-opened windows are enabled for the loaded pages,
        // while http content inside https pages is always blocked.
        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        views.webView.setWebChromeClient(new InAppChromeClient(this));
        views.webView.setWebViewClient(new InAppWebViewClient(this));

        // Requires the intent to carry extras; a missing mode_key reads as 0, the same value as
        // DEFAULT_MODE, which leads to pairing.
        payment = (InAppPayment) getIntent().getExtras().getSerializable("payment_key");
        mode = getIntent().getExtras().getInt("mode_key");

        // Mode 1 or 3 runs connected checkout; 0, 2 or any other value runs pairing.
        if (mode == 1 || mode == 3) {
            presenter.startConnectedCheckout(payment);
        } else {
            presenter.startPairing(payment);
        }
    }

    /**
     * Clears and reinflates the menu, sets the click listener and an optional title, then hides
     * the toolbar, so it is configured but not shown.
     */
    private Toolbar setupToolbar(int menuId, Toolbar.OnMenuItemClickListener menuItemClickListener, Integer toolbarTitleId) {
        final Menu toolbarMenu = views.toolbar.getMenu();
        toolbarMenu.clear();
        views.toolbar.inflateMenu(menuId);
        views.toolbar.setOnMenuItemClickListener(menuItemClickListener);
        if (toolbarTitleId != null) {
            views.toolbar.setTitle(toolbarTitleId);
        }
        views.toolbar.setVisibility(View.GONE);
        return views.toolbar;
    }

    /**
     * Ends the module and hands its result to the caller that started it.
     */
    public void finishWithResult(int resultCode) {
        // setResult comes before finish so that the caller receives this code.
        setResult(resultCode);
        finish();
    }

    /**
     * The web client then inspects each URL this load starts.
     */
    public void loadPage(String page) {
        views.webView.loadUrl(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static in-app session token whenever this screen is destroyed.
        CofLauncher.inAppSessionToken = "";
    }

    /**
     * Built after setContentView in onCreate; it looks up only the WebView and the toolbar.
     */
    public static class Views {
        Toolbar toolbar;
        WebView webView;
        RelativeLayout changeAddressLayout;
        EditText cardNameInput;
        EditText addressNameInput;

        public Views(Activity activity) {
            webView = activity.findViewById(R.id.inapp_wv_content);
            toolbar = activity.findViewById(R.id.toolbar);
        }
    }
}
