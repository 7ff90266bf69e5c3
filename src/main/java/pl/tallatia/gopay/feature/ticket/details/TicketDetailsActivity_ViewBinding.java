/*
 * Binds TicketDetailsActivity's annotated view fields from a root view and clears them again.
 * ButterKnife.bind in the activity reaches this class through its _ViewBinding name. The
 * constructor looks up each id under source and assigns it to the matching field. unbind nulls
 * those same fields, so every field bound in the activity must appear in both places.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.webview.WebViewContainer;

public class TicketDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run. This is how a second unbind is detected.
     */
    private TicketDetailsActivity target;

    /**
     * source is the view the lookups start from. The activity's decor view holds every id bound
     * here.
     */
    public TicketDetailsActivity_ViewBinding(TicketDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class. The quoted field name appears in that error, so it should match the
        // activity field.
        target.qrCodeImageView =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_qr, "field "
                    + "'qrCodeImageView'",
                ImageView.class);
        target.goPayLogo =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_logo_gopay,
                "field 'goPayLogo'", ImageView.class);
        target.detailsContainer =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_ll_items, "field "
                    + "'detailsContainer'",
                LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'",
            Toolbar.class);
        target.dailyCodeTextView =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_id, "field "
                    + "'dailyCodeTextView'",
                TextView.class);
        target.progressBar =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_progress_qr, "field "
                    + "'progressBar'",
                ProgressBar.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.ztm_logo, "field 'logo'",
            ImageView.class);
        target.qrContentFrame =
            Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'qrContentFrame'",
                FrameLayout.class);
        target.countDownTimer =
            Utils.findRequiredViewAsType(source, R.id.count_down_timer, "field 'countDownTimer'",
                TextView.class);
        target.countUpTimer =
            Utils.findRequiredViewAsType(source, R.id.count_up_timer, "field 'countUpTimer'",
                Chronometer.class);
        target.activateNewTicketButton =
            Utils.findRequiredViewAsType(source, R.id.activate_another_ticket,
                "field 'activateNewTicketButton'", Button.class);
        target.buyTicketButton =
            Utils.findRequiredViewAsType(source, R.id.buy_another_ticket, "field " + "'buyTicketButton'",
                Button.class);
        // Two fields, this container and cityContainer, are declared as plain View, so the untyped
        // lookup is enough.
        target.countDownTimerContainer =
            Utils.findRequiredView(source, R.id.count_down_timer_container, "field "
                + "'countDownTimerContainer'");
        target.cityLogo =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_city_logo,
                "field 'cityLogo'", ImageView.class);
        target.cityName =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_city_name,
                "field 'cityName'", TextView.class);
        target.cityContainer =
            Utils.findRequiredView(source, R.id.activity_ticket_details_container, "field "
                + "'cityContainer'");
        target.qrCodeWebView =
            Utils.findRequiredViewAsType(source, R.id.activity_ticket_details_qr_web_view, "field "
                    + "'qrCodeWebView'",
                WebViewContainer.class);
    }

    @Override public void unbind() {
        TicketDetailsActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its own reference before clearing the activity's fields.
        this.target = null;

        // After this, any use of these fields in the activity hits null, including the
        // presenter-driven show methods.
        target.qrCodeImageView = null;
        target.goPayLogo = null;
        target.detailsContainer = null;
        target.toolbar = null;
        target.dailyCodeTextView = null;
        target.progressBar = null;
        target.logo = null;
        target.qrContentFrame = null;
        target.countDownTimer = null;
        target.countUpTimer = null;
        target.activateNewTicketButton = null;
        target.buyTicketButton = null;
        target.countDownTimerContainer = null;
        target.cityLogo = null;
        target.cityName = null;
        target.cityContainer = null;
        target.qrCodeWebView = null;
    }
}
