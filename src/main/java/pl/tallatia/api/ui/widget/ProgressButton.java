/*
 * Button that, while a progress flag is set, swaps a spinning indeterminate drawable into its left
 * compound-drawable slot. The constructor borrows a small spinner drawable from a ProgressBar it
 * creates, and reserves transparent space of the spinner's width on both sides, so the text does
 * not shift when the spinner takes the left slot. Starting the animation is deferred:
 * requestAnimation only raises a pending flag, and the next onDraw starts it. Attach, detach and
 * visibility callbacks stop the spinner or request it again, and the flag survives recreation
 * through SavedState.
 */
package pl.tallatia.api.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

public class ProgressButton extends Button {
    private Drawable indeterminateDrawable;
    private boolean inProgress;
    private boolean animationPending;
    private Drawable oldDrawable;

    public ProgressButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) throw new NullPointerException("Context cannot be null");
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleSmall);
        // Only the drawable is kept; the ProgressBar itself is a local that is never added to a
        // window.
        indeterminateDrawable = progressBar.getIndeterminateDrawable();

        // Fall back to the platform theme when the themed spinner cannot be animated
        if (indeterminateDrawable != null && !(indeterminateDrawable instanceof Animatable)) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, android.R.style.Theme);
            progressBar = new ProgressBar(wrapper, null,
                    android.R.attr.progressBarStyleSmall);
            indeterminateDrawable = progressBar.getIndeterminateDrawable();
        }

        // Padding is in pixels, so the gap between spinner and text becomes 5 px only when the
        // attributes left it at 0.
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding(5);
        }

        // Slots are left, top, right, bottom; index 0 is where the spinner later goes.
        Drawable[] cd = getCompoundDrawables();
        if (cd[0] == null) {
            ShapeDrawable spaceShim = new ShapeDrawable();
            spaceShim.setAlpha(0);
            spaceShim.setIntrinsicWidth(indeterminateDrawable.getIntrinsicWidth());
            cd[0] = spaceShim;
        }

        // The right shim mirrors the left one, so both sides carry the spinner's width.
        if (cd[2] == null) {
            ShapeDrawable spaceShim = new ShapeDrawable();
            spaceShim.setAlpha(0);
            spaceShim.setIntrinsicWidth(indeterminateDrawable.getIntrinsicWidth());
            cd[2] = spaceShim;
        }

        setCompoundDrawablesWithIntrinsicBounds(cd[0], cd[1], cd[2], cd[3]);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here and re-requesting in onAttachedToWindow keeps the spinner from animating
        // while off screen.
        if (inProgress && indeterminateDrawable instanceof Animatable) {
            ((Animatable) indeterminateDrawable).stop();
        }
        super.onDetachedFromWindow();
    }

    private void requestAnimation() {
        // Nothing is queued while hidden; onVisibilityChanged calls this again when the view
        // becomes visible.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (indeterminateDrawable instanceof Animatable) {
            animationPending = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inProgress) {
            requestAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing the flag makes each request start the animation once, on the first draw after
        // it.
        if (animationPending && indeterminateDrawable instanceof Animatable) {
            ((Animatable) indeterminateDrawable).start();
            animationPending = false;
        }
    }

    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.inProgress = inProgress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        // A new view already has inProgress false, so only true needs replaying;
        // setInProgress(true) also requests the animation.
        if (ss.inProgress) {
            setInProgress(true);
        }
    }

    /**
     * Shows the spinner in the left slot while inProgress is true; false stops it and puts back
     * what the slot held before.
     */
    public void setInProgress(boolean inProgress) {
        // The early return guards oldDrawable: calling with true twice would otherwise store the
        // spinner itself as the drawable to restore.
        if (inProgress == this.inProgress) {
            return;
        }
        this.inProgress = inProgress;
        Drawable[] cd = getCompoundDrawables();
        if (inProgress) {
            // Normally the transparent shim from the constructor, or whatever drawable the caller
            // put in the left slot.
            oldDrawable = cd[0];
            setCompoundDrawablesWithIntrinsicBounds(indeterminateDrawable, cd[1], cd[2], cd[3]);
            requestAnimation();
        } else {
            if (indeterminateDrawable instanceof Animatable) {
                ((Animatable) indeterminateDrawable).stop();
            }
            setCompoundDrawablesWithIntrinsicBounds(oldDrawable, cd[1], cd[2], cd[3]);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (inProgress) {
            // GONE and INVISIBLE both stop the spinner; VISIBLE queues a restart for the next
            // draw.
            if (visibility == GONE || visibility == INVISIBLE) {
                if (indeterminateDrawable instanceof Animatable) {
                    ((Animatable) indeterminateDrawable).stop();
                }
            } else {
                requestAnimation();
            }
        }
    }

    /**
     * Carries only the progress flag next to the superclass state.
     */
    static class SavedState extends View.BaseSavedState {
        boolean inProgress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read after super(in) so the byte lines up with writeToParcel, which writes it after
            // the superclass data; 1 means true, anything else false.
            inProgress = in.readByte() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (inProgress ? 1 : 0));
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public ProgressButton.SavedState createFromParcel(Parcel in) {
                return new ProgressButton.SavedState(in);
            }

            public ProgressButton.SavedState[] newArray(int size) {
                return new ProgressButton.SavedState[size];
            }
        };
    }


}
