/*
 * Click handler tied to AboutAppFragment: each click reads the address from the fragment's
 * mTvEmail text, wraps it in a mailto URI and starts the matching activity through the fragment.
 */
package pl.tallatia.gopay.feature.about.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app addressed to the e-mail shown on the about screen. Starts nothing when no app
 * can send mail.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final AboutAppFragment fragment;

    public EmailClickListener(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Uri.fromParts encodes the address as the scheme-specific part, so characters in the text
        // can't break the URI. ACTION_SENDTO with a mailto URI matches only apps that handle
        // mailto.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", fragment.mTvEmail.getText().toString(), null));
        // Without this check, startActivity would throw ActivityNotFoundException on a device with
        // no such app.
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
