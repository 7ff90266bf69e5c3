/*
 * Connects MyProfileActivity's @BindView fields to its layout when ButterKnife.bind runs, and
 * clears them again in unbind. The three section rows are looked up as plain Views with
 * findRequiredView; the toolbar and the two labels use a type-checked lookup. Any missing view
 * throws with the quoted field name.
 */
package pl.tallatia.gopay.feature.profile;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
    private MyProfileActivity target;

    public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // No cast is needed here, since the field type is View; only the view's presence is
        // checked.
        target.languageSection = Utils.findRequiredView(source, R.id.my_profile_language_section, "field 'languageSection'");
        target.pinSection = Utils.findRequiredView(source, R.id.my_profile_pin_section, "field 'pinSection'");
        target.chosenLanguage = Utils.findRequiredViewAsType(source, R.id.my_profile_chosen_language, "field 'chosenLanguage'", TextView.class);
        target.pinState = Utils.findRequiredViewAsType(source, R.id.my_profile_pin_state, "field 'pinState'", TextView.class);
        target.deleteAccountSection = Utils.findRequiredView(source, R.id.my_profile_delete_account_section, "field 'deleteAccountSection'");
    }

    @Override
    public void unbind() {
        MyProfileActivity target = this.target;
        // Clearing target first means a second unbind throws rather than running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.languageSection = null;
        target.pinSection = null;
        target.chosenLanguage = null;
        target.pinState = null;
        target.deleteAccountSection = null;
    }
}
