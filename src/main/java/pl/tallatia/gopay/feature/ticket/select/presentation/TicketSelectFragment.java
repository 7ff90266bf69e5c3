/*
 * Shows the ticket choice screen with two sections, time (single or season) and type (normal or
 * discount), each option a clickable row with a ripple. onCreateView binds the rows through
 * ViewHolder and routes their clicks to one debounced listener, which maps the row to a
 * TicketSelectPresenter.TicketType and passes it to the presenter. It then attaches the presenter.
 * The public methods switch section visibility and option backgrounds, and they use viewHolder, so
 * they work only after onCreateView. A RefreshCityNameEvent, received between onStart and onStop,
 * swaps in a fresh instance, and result 10 for request 22 leads to the home screen.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.voucher.ui.DebouncedClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseFragment;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.home.homefragment.HomeFragment;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;

@SuppressWarnings("ALL")
public class TicketSelectFragment extends BaseFragment {

    /**
     * The constructor binds every field at once, so a successfully built holder has all six views
     * set.
     */
    static class ViewHolder {
        @BindView(R.id.fragment_choose_ticket_ll_time_season)
        LinearLayout mItemTimeSeason;

        @BindView(R.id.fragment_choose_ticket_ll_time_single)
        LinearLayout mItemTimeSingle;

        @BindView(R.id.fragment_choose_ticket_ll_type_normal)
        LinearLayout mItemTypeNormal;

        @BindView(R.id.fragment_choose_ticket_ll_type_discount)
        LinearLayout mItemTypeDiscount;

        @BindView(R.id.fragment_choose_ticket_ll_time)
        LinearLayout mLlTime;

        @BindView(R.id.fragment_choose_ticket_ll_type)
        LinearLayout mLlType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;
    private TicketSelectPresenter presenter;

    /**
     * Created with the fragment, before viewHolder exists, but read only on a click, by which time
     * onCreateView has set it.
     */
    private final DebouncedClickListener itemClickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            TicketSelectPresenter.TicketType type = null;
            // Rows are matched by identity; a view that is none of the four gives a null type, and
            // the click is dropped.
            if (v == viewHolder.mItemTimeSingle) {
                type = TicketSelectPresenter.TicketType.timeSingle;
            } else if (v == viewHolder.mItemTimeSeason) {
                type = TicketSelectPresenter.TicketType.timeSeason;
            } else if (v == viewHolder.mItemTypeDiscount) {
                type = TicketSelectPresenter.TicketType.typeDiscount;
            } else if (v == viewHolder.mItemTypeNormal) {
                type = TicketSelectPresenter.TicketType.typeNormal;
            }
            if (type != null) presenter.onTypeSelected(type);
        }
    };

    /**
     * Wraps v in a ripple with the go_text_green color at alpha 0.1, drawn over the row's content.
     */
    private void applyRipple(View v) {
        MaterialRippleLayout.RippleBuilder builder = new MaterialRippleLayout.RippleBuilder(v);
        int color = getResources().getColor(R.color.go_text_green);
        builder.rippleColor(color);
        builder.rippleAlpha(0.1f);
        builder.rippleOverlay(true);
        builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22 and 10 are the same request and result codes TicketSeasonActivity uses; getActivity
        // is checked because the fragment may be detached.
        if (requestCode == 22 && resultCode == 10 && getActivity() != null) {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Bundle bundle = new Bundle();
            // HomeFragment receives is_from_payment set to true in its arguments.
            bundle.putBoolean("is_from_payment", true);
            Fragment homeFragment = new HomeFragment();
            homeFragment.setArguments(bundle);
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showFragment(homeFragment, "homeFragment", true);
            } else {
                // Hosted by another screen: home opens anew and shows the tickets after the payment.
                startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("fromPayment", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
        // super runs in every case, after any navigation above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * parameters becomes the fragment's arguments unchanged; the callers here pass Bundle.EMPTY.
     */
    public static TicketSelectFragment newInstance(Bundle parameters) {
        TicketSelectFragment fragment = new TicketSelectFragment();
        fragment.setArguments(parameters);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container.
        View rootView = inflater.inflate(R.layout.fragment_choose_ticket, container, false);
        viewHolder = new ViewHolder(rootView);

        viewHolder.mItemTimeSeason.setClickable(true);
        viewHolder.mItemTimeSeason.setOnClickListener(itemClickListener);

        viewHolder.mItemTimeSingle.setClickable(true);
        viewHolder.mItemTimeSingle.setOnClickListener(itemClickListener);

        viewHolder.mItemTypeDiscount.setClickable(true);
        viewHolder.mItemTypeDiscount.setOnClickListener(itemClickListener);

        viewHolder.mItemTypeNormal.setClickable(true);
        viewHolder.mItemTypeNormal.setOnClickListener(itemClickListener);

        // Ripples are applied after the click listeners are set on the rows.
        applyRipple(viewHolder.mItemTimeSeason);
        applyRipple(viewHolder.mItemTimeSingle);
        applyRipple(viewHolder.mItemTypeDiscount);
        applyRipple(viewHolder.mItemTypeNormal);

        // The presenter is attached last, once every bound view and listener exists.
        presenter = new TicketSelectPresenter();
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus needs at least one @Subscribe method, here onEvent, for register to succeed;
        // onStop undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(RefreshCityNameEvent event) {
        FragmentActivity activity = getActivity();
        // A detached fragment ignores the event.
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The same name as the pop on the last line, so the pop keeps the refreshed fragment.
        ft.addToBackStack("ticketSelect");
        // getId() is the container this fragment sits in, so the new instance takes the same slot,
        // with empty arguments.
        ft.replace(getId(), TicketSelectFragment.newInstance(Bundle.EMPTY));
        ft.commit();
        fm.popBackStack("ticketSelect", 0);
    }

    // Marks the chosen option and resets the background of the option paired with it
    public void highlightOption(TicketSelectPresenter.TicketType type) {
        // Only the paired option is reset. For typeNormal, the normal row gets the clicked
        // background and the discount row the plain one, while the time rows keep theirs.
        ArrayList<View> items = new ArrayList<>();
        LinearLayout primaryItem = null;
        LinearLayout previousItem = null;
        switch (type) {
            case timeSingle:
                primaryItem = viewHolder.mItemTimeSingle;
                previousItem = viewHolder.mItemTimeSeason;
                break;
            case timeSeason:
                primaryItem = viewHolder.mItemTimeSeason;
                previousItem = viewHolder.mItemTimeSingle;
                break;
            case typeNormal:
                primaryItem = viewHolder.mItemTypeNormal;
                previousItem = viewHolder.mItemTypeDiscount;
                break;
            case typeDiscount:
                primaryItem = viewHolder.mItemTypeDiscount;
                previousItem = viewHolder.mItemTypeNormal;
                break;
            default:
                // Any other type changes nothing.
                return;
        }

        items.add(previousItem);
        if (primaryItem != null) {
            primaryItem.setBackgroundResource(R.drawable.item_ticket_select_bg_clicked);
            for (View each : items) {
                each.setBackgroundResource(R.drawable.item_ticket_select_bg);
            }
        }
    }

    /**
     * Both sections are removed from the layout, freeing their space.
     */
    public void hideTimeAndType() {
        viewHolder.mLlTime.setVisibility(View.GONE);
        viewHolder.mLlType.setVisibility(View.GONE);
    }

    public void showTimeSection() {
        viewHolder.mLlTime.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the type section's space while only time is shown; all four options
        // return to the plain background.
        viewHolder.mLlType.setVisibility(View.INVISIBLE);
        viewHolder.mItemTimeSingle.setBackgroundResource(R.drawable.item_ticket_select_bg);
        viewHolder.mItemTimeSeason.setBackgroundResource(R.drawable.item_ticket_select_bg);
        viewHolder.mItemTypeNormal.setBackgroundResource(R.drawable.item_ticket_select_bg);
        viewHolder.mItemTypeDiscount.setBackgroundResource(R.drawable.item_ticket_select_bg);
    }

    public void selectSingleTime() {
        // Removes the season option and the whole time section, then reports timeSingle just as a
        // click on the single row would.
        viewHolder.mItemTimeSeason.setVisibility(View.GONE);
        viewHolder.mLlTime.setVisibility(View.GONE);
        presenter.onTypeSelected(TicketSelectPresenter.TicketType.timeSingle);
    }

    public void hideTypeSection() {
        // The time section is left as it is.
        viewHolder.mLlType.setVisibility(View.GONE);
    }

    public void showTypeSection() {
        // Backgrounds are reset before the section appears, and the 500 ms fade-in plays on
        // mLlType once it is visible.
        viewHolder.mItemTypeNormal.setBackgroundResource(R.drawable.item_ticket_select_bg);
        viewHolder.mItemTypeDiscount.setBackgroundResource(R.drawable.item_ticket_select_bg);
        viewHolder.mLlType.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.duration(500L);
        builder.playOn(viewHolder.mLlType);
    }

}
