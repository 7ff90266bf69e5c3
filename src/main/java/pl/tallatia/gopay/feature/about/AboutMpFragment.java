/*
 * Fragment that shows a web page in a WebView with a progress bar, loading a fixed default address
 * unless customUrl holds another one, and sets the action bar title on every resume.
 */
package pl.tallatia.gopay.feature.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.webview.LoadingWebViewClient;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseFragment;

public class AboutMpFragment extends BaseFragment {

    @BindView(R.id.about_mp_wv_content)
    WebView mWvContent;
    @BindView(R.id.about_mp_pb_wait)
    ProgressBar mPbWait;

    private String customUrl = "";

    @JavascriptInterface
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_about_mp, container, false);
        ButterKnife.bind(this, v);
        // The client gets both the WebView and the progress bar, and it is set before any load so
        // it sees the first page.
        mWvContent.setWebViewClient(new LoadingWebViewClient(mWvContent, mPbWait));
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to the default
        // address.
        if (TextUtils.isEmpty(customUrl)) {
            mWvContent.loadUrl("http://www.masterpass.pl/");
        } else {
            mWvContent.loadUrl(customUrl);
        }
        return v;
    }

    @Override
    public void onResume() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.about_masterpass_fragment_title);
        super.onResume();
    }
}
