/*
 * Re-runs TextInputLayout's own layout each time the view tree of an added EditText finishes a
 * layout pass. Positions worked out in onLayout then follow the edit text's later changes.
 */
package pl.tallatia.gopay.core.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class FloatingTextView extends TextInputLayout {

    public FloatingTextView(Context context) {
        super(context, null);
    }

    public FloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();

            // A listener is added for each EditText child and stays on that view tree, firing on
            // every global layout with this layout's current bounds.
            viewTreeObserver.addOnGlobalLayoutListener(() -> {
                onLayout(false, getLeft(), getTop(), getRight(), getBottom());
            });
        }
        super.addView(child, index, params);
    }
}
