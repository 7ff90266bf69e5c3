/*
 * Connects ChooseLanguageActivity's view fields to the views under a given root and later
 * disconnects them. The constructor fills every field from the root, and unbind clears them once;
 * a second unbind throws.
 */
package pl.tallatia.gopay.feature.language.presentation;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {
  private ChooseLanguageActivity target;

  public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the layout, or a typed lookup finds a
    // view of another class, ButterKnife throws an exception whose message names the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sectionLanguageEnglish = Utils.findRequiredView(source, R.id.choose_language_english, "field 'sectionLanguageEnglish'");
    target.sectionLanguagePolish = Utils.findRequiredView(source, R.id.choose_language_polish, "field 'sectionLanguagePolish'");
    target.polishSectionMarker = Utils.findRequiredViewAsType(source, R.id.choose_language_polish_marker, "field 'polishSectionMarker'", ImageView.class);
    target.englishSectionMarker = Utils.findRequiredViewAsType(source, R.id.choose_language_english_marker, "field 'englishSectionMarker'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so any later call fails at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.sectionLanguageEnglish = null;
    target.sectionLanguagePolish = null;
    target.polishSectionMarker = null;
    target.englishSectionMarker = null;
  }
}
