/*
 * Binds the fragment's WebView and ProgressBar fields to their views by id, failing if a view is
 * missing or of the wrong type; unbind clears them again.
 */
package pl.tallatia.gopay.feature.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class AboutMpFragment_ViewBinding implements Unbinder {
  private AboutMpFragment target;

  public AboutMpFragment_ViewBinding(AboutMpFragment target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.about_mp_wv_content, "field 'mWvContent'", WebView.class);
    target.mPbWait = Utils.findRequiredViewAsType(source, R.id.about_mp_pb_wait, "field 'mPbWait'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AboutMpFragment target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
    target.mPbWait = null;
  }
}
