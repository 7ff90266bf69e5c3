/*
 * Binds the fragment's twelve view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. The constructor runs when ButterKnife.bind is called in
 * MyTicketFragment.onCreateView. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time rather than leaving a null field. The target reference is held only
 * until unbind, which may run once.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketFragment_ViewBinding implements Unbinder {
    private MyTicketFragment target;

    public MyTicketFragment_ViewBinding(MyTicketFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message raised when the id is absent or
        // the view has another type.
        target.mLlUsedItems = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_used_items, "field 'mLlUsedItems'", LinearLayout.class);
        target.mLlActiveItems = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_active_items, "field 'mLlActiveItems'", LinearLayout.class);
        target.mLlToBeActivatedItems = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_to_be_activated_items, "field 'mLlToBeActivatedItems'", LinearLayout.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_info, "field 'mLlInfo'", LinearLayout.class);
        target.mImageViewExitInfo = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_imageview_exit, "field 'mImageViewExitInfo'", ImageView.class);
        target.mScrollViewContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_sv_content, "field 'mScrollViewContent'", ScrollView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_progressbar_content, "field 'mProgressBar'", ProgressBar.class);
        target.mLLFullActive = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_active_full, "field 'mLLFullActive'", LinearLayout.class);
        target.mLLFullUsed = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_used_full, "field 'mLLFullUsed'", LinearLayout.class);
        target.mLLFullToBeActivated = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_ll_to_be_activated_full, "field 'mLLFullToBeActivated'", LinearLayout.class);
        target.mBtnQrScan = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_btn_qr_scan_button, "field 'mBtnQrScan'", Button.class);
        target.mRlQrScanSection = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_rl_qr_scan_section, "field 'mRlQrScanSection'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyTicketFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind must be called at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the binding no longer holds the fragment once this
        // call returns.
        this.target = null;

        // Nulling each view field lets the old view tree be released while the fragment itself
        // stays alive. The views must be bound again before these fields are used.
        target.mLlUsedItems = null;
        target.mLlActiveItems = null;
        target.mLlToBeActivatedItems = null;
        target.mLlInfo = null;
        target.mImageViewExitInfo = null;
        target.mScrollViewContent = null;
        target.mProgressBar = null;
        target.mLLFullActive = null;
        target.mLLFullUsed = null;
        target.mLLFullToBeActivated = null;
        target.mBtnQrScan = null;
        target.mRlQrScanSection = null;
    }
}
