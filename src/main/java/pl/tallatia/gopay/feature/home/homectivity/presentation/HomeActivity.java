/*
 * Hosts the home screen: a toolbar with a navigation drawer built here and shown through
 * DrawerListAdapter, and a content frame whose fragment showFragment swaps. Drawer clicks go
 * through HomeItemClickListener to HomePresenter, which picks the action and calls back into
 * showFragment, showMessageRes or finish. The activity starts on HomeFragment and forwards a
 * ticket from a notification to it. It rebuilds the drawer on a city-name event or a matching
 * activity result. Between onStart and onStop it listens to the event bus and to network
 * availability; the latter starts the presenter's update check.
 */
package pl.tallatia.gopay.feature.home.homectivity.presentation;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.MyTicket;
import app.network.NetworkMonitor;
import app.profile.FieldDescriptor;
import app.cache.PrefsStore;
import app.ui.helpers.AppHelper;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.feature.home.homefragment.HomeFragment;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these three views. setupDrawer and showFragment use them,
     * so neither may run before binding.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_list)
    ListView mDrawerList;
    @BindView(R.id.app_bar)
    Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public HomePresenter presenter;
    /**
     * Only showFragment sets this. After a back-stack pop it still names the fragment last shown
     * through showFragment.
     */
    public Fragment currentFragment;
    /**
     * This is true for two seconds after the first back press on the home screen. A second press
     * inside that window exits.
     */
    private boolean backPressedOnce = false;
    private NetworkMonitor networkMonitor;

    /**
     * This callback is registered only between onStart and onStop. Each time a network becomes
     * available, it asks the presenter to run the update check if one is due.
     */
    final private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            presenter.onNetworkAvailable();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The presenter must be attached before setupDrawer. The click listener reaches it through
        // this field, and attachView creates the update checker that the network callback needs.
        presenter = new HomePresenter();
        presenter.attachView(this);
        setupDrawer();
        backPressedOnce = false;
        Bundle bundle = new Bundle();
        // A ticket opened from a notification is passed on to HomeFragment in its arguments
        // bundle.
        if (getIntent().hasExtra("ticket_from_notification")) {
            MyTicket ticket = (MyTicket) getIntent().getSerializableExtra("ticket_from_notification");
            bundle.putSerializable("ticket_from_notification", ticket);
        }

        Fragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        // The home fragment goes on the back stack, so the stack holds one entry on the home
        // screen. onBackPressed treats that case as exit.
        showFragment(fragment, "mainFragment", true);

        // The monitor is created here and registered in onStart, so it exists before onStart runs.
        networkMonitor = new NetworkMonitor();
        networkMonitor.init(this);
    }

    /**
     * Runs from onCreate, on each RefreshCityNameEvent, and after a matching activity result. Each
     * call makes a new toggle, entry list, adapter and click listener, and re-reads the titles
     * from resources.
     */
    public void setupDrawer() {

        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.go_app_name, R.string.general_ok_capital) {
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
                // Refreshes the counters on the row views saved by DrawerListAdapter. Both are
                // null until that row has been drawn.
                HomeFragment.updateCounters(DrawerListAdapter.ticketsAvailableView, DrawerListAdapter.ticketsActiveView, null, null);
                syncState();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
                syncState();
            }
        };
        // setDrawerListener replaces the listener set before it rather than adding another, so
        // repeated setupDrawer calls leave one toggle attached.
        mDrawerLayout.setDrawerListener(drawerToggle);
        mDrawerList = findViewById(R.id.drawer_list);
        ArrayList<FieldDescriptor> drawerItems = new ArrayList<>();
        // Indexes 0 to 9 are read, so the array needs at least ten entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        String[] drawerTitles = getResources().getStringArray(R.array.drawer_string_position);
        // the first entry is the drawer header
        FieldDescriptor header = new FieldDescriptor();
        header.markHeader();
        drawerItems.add(header);
        // The first argument is the type that HomePresenter.onDrawerItemSelected switches on. The
        // type, not the list position, chooses the action, so skipping type 6 shifts positions but
        // not actions.
        drawerItems.add(new FieldDescriptor(1, drawerTitles[0], R.drawable.menu_my_ticket));
        drawerItems.add(new FieldDescriptor(2, drawerTitles[1], R.drawable.menu_add_ticket));
        drawerItems.add(new FieldDescriptor(3, drawerTitles[2], R.drawable.menu_controler));
        drawerItems.add(new FieldDescriptor(4, drawerTitles[3], R.drawable.menu_city));
        drawerItems.add(new FieldDescriptor(5, drawerTitles[4], R.drawable.menu_pin));
        // the sixth title has no drawer entry
        drawerItems.add(new FieldDescriptor(7, drawerTitles[6], R.drawable.menu_facebook));
        drawerItems.add(new FieldDescriptor(8, drawerTitles[7], R.drawable.menu_about_app));
        drawerItems.add(new FieldDescriptor(9, drawerTitles[8], R.drawable.menu_about_app));
        drawerItems.add(new FieldDescriptor(10, drawerTitles[9], R.drawable.menu_logout));
        mDrawerList.setAdapter(new DrawerListAdapter(this, R.layout.drawer_list_item, drawerItems));
        mDrawerList.setOnItemClickListener(new HomeItemClickListener(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
    }

    /**
     * The drawer is closed after the swap, so a drawer click ends with the new content visible.
     */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        replaceFragment(fragment, tag, addToBackStack, R.id.content_frame);
        currentFragment = fragment;
        drawerToggle.syncState();
        mDrawerLayout.closeDrawer(mDrawerList, true);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the drawer when it is closed and closes it when open.
        // All other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList, true);
            } else {
                mDrawerLayout.openDrawer(mDrawerList, true);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onBackPressed() {
        // Exit confirmation applies on HomeFragment, or when the back stack holds one entry. Elsewhere back
        // behaves normally.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 || currentFragment instanceof HomeFragment) {
            // a second press within two seconds leaves the app
            if (!backPressedOnce) {
                showMessageRes(R.string.home_exit_info);
                backPressedOnce = true;
                // Only onFinish matters; the 500 ms ticks do nothing.
                new CountDownTimer(2000L, 500L) {
                    public void onTick(long l) {
                    }

                    public void onFinish() {
                        backPressedOnce = false;
                    }
                }.start();
            } else {
                presenter.exitApp();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's icon with the drawer state once the activity is fully created.
        drawerToggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its icon in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void onStart() {
        super.onStart();
        // Register and unregister are paired in onStart and onStop, so bus events and network
        // callbacks arrive only while the activity is started.
        EventBus.getDefault().register(this);
        networkMonitor.register(networkCallback);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        networkMonitor.unregister(networkCallback);
    }

    @Subscribe
    public void onEvent(RefreshCityNameEvent event) {
        setupDrawer();
    }

    protected void onResume() {
        super.onResume();
        // When the biometric flag is set, the app restarts at the main screen and the flag is
        // cleared, so the next resume does not restart again.
        if (PrefsStore.isBiometricEnabled()) {
            AppHelper.restartToMain(this);
            PrefsStore.setBiometricEnabled(false);
        }
        // A resume with fromPayment set opens My Tickets on top of whatever is showing.
        if (getIntent().getBooleanExtra("fromPayment", false)) {
            MyTicketFragment fragment = new MyTicketFragment();
            showFragment(fragment, "myTickets", true);
            // shown once: a later resume keeps the screen the user is on
            getIntent().removeExtra("fromPayment");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The drawer is rebuilt only for this request code and result. Every result is still
        // passed to each fragment in getFragments().
        if (requestCode == 31 && resultCode == RESULT_OK) {
            setupDrawer();
        }
        // Each fragment sees every result, including ones it did not request, so fragments must
        // check the request code themselves.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
