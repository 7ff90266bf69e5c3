/*
 * Hosts the card screens in a window sized to the full screen width and 95% of its height, with a
 * toolbar acting as the action bar. The toolbar menu holds the add-card item, whose listener swaps
 * in the card-entry fragment, and the navigation icon routes to onBackPressed. A back press goes
 * first to the fragment in the frame container when that fragment can handle it. It falls through
 * to the default only when the fragment declines.
 */
package pl.tallatia.cofinapp.module.ui.cardsListActivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.card.verify.BackPressHandler;
import app.cof.ui.base.BaseActivity;
import app.cof.ui.base.BaseFragment;
import pl.tallatia.gopay.R;

public class CardsListActivity extends BaseActivity {
    ToolbarHolder toolbarHolder;

    /**
     * Holds the toolbar, looked up once after the content view is set.
     */
    private static class ToolbarHolder
    {
        Toolbar toolbar;

        public ToolbarHolder(Activity activity)
        {
            this.toolbar = activity.findViewById(R.id.cof_cards_list_toolbar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cof_cards_list_activity);

        // Window takes the full width and 95% of the screen height
        final DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a display 2000 pixels high gives a window height of 1900; the cast drops
        // any fraction.
        params.height = (int) (mDisplayMetrics.heightPixels * 0.95);
        params.width = mDisplayMetrics.widthPixels;
        getWindow().setAttributes(params);

        toolbarHolder = new ToolbarHolder(this);
        setSupportActionBar(toolbarHolder.toolbar);

        // Any exception while configuring the action bar or toolbar is caught and ignored, so
        // onCreate still completes.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The navigation icon goes through onBackPressed, so the BackPressHandler check there
            // applies to it as well.
            this.toolbarHolder.toolbar.setNavigationOnClickListener(new ActivityBackListener(this));

            setupToolbar(R.menu.cof_menu_cards_list,
                    new ActivityAddCardMenuListener(this),
                    R.string.cof_main_activity_title);
        } catch(Exception x) {

        }
    }

    private Toolbar setupToolbar(int menuId, Toolbar.OnMenuItemClickListener menuClickListener,
                                 Integer menuTitle) {
        // Clearing first keeps repeated calls from stacking copies of the menu items.
        this.toolbarHolder.toolbar.getMenu().clear();
        this.toolbarHolder.toolbar.inflateMenu(menuId);

        this.toolbarHolder.toolbar.setOnMenuItemClickListener(menuClickListener);

        // A null title leaves the toolbar's current title unchanged.
        if(menuTitle != null) {
            this.toolbarHolder.toolbar.setTitle(menuTitle);
        }

        return this.toolbarHolder.toolbar;
    }

    public Toolbar getToolbar() {
        return this.toolbarHolder.toolbar;
    }

    @Override
    public void onBackPressed() {
        // Looks up whatever fragment currently sits in the frame container; it may be null.
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.cards_list_activity_frame_container);

        // Fragments that are not BackPressHandlers always get the default back handling.
        if(currentFragment instanceof BackPressHandler &&
                ((BackPressHandler)currentFragment).handleBackPress()) {
            // block back action when the fragment handled it
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cof_menu_cards_list, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the static toolbar field on BaseFragment on every resume.
        BaseFragment.toolbar = null;
    }
}
