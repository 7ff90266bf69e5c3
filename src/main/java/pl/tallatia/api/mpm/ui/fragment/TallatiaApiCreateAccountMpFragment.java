/*
 * Shows a screen with a tappable link that opens a fixed web page in a browser. The host activity
 * is ended with RESULT_OK in three cases: the user picks the next menu item, the user presses
 * home, or a result for request code 2005 arrives. The link view is looked up in onCreateView, so
 * the click listener can only match it after the view has been inflated.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.tallatia.gopay.R;

public class TallatiaApiCreateAccountMpFragment extends BaseFragment {

    private TextView masterpassLink;

    /**
     * Compares by identity with the stored link view, so clicks from any other view that reuses
     * this listener are ignored.
     */
    private View.OnClickListener masterpassLinkClickListener = (View v) -> {
        if (v == masterpassLink) {
            Intent goWebPage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.masterpass.pl"));
            startActivity(goWebPage);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.upaidapi_menu_register_data, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Next and the toolbar home button end the screen the same way; in both cases the caller
        // receives RESULT_OK.
        if (id == R.id.upaidapi_menu_next || id == android.R.id.home) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Without this call, onCreateOptionsMenu is not invoked for this fragment, and the next
        // item never appears.
        setHasOptionsMenu(true);

        final View contentView = inflater.inflate(R.layout.upaidapi_fragment_create_account_mp, container, false);

        masterpassLink = contentView.findViewById(R.id.upaidapi_fragment_textview_masterpass_link);
        masterpassLink.setClickable(true);
        masterpassLink.setOnClickListener(masterpassLinkClickListener);

        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2005 finishes the activity; every other request falls through to the
        // base class.
        if (requestCode == 2005) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
