/*
 * Static helpers that play a library animation technique on a view for a given duration. fadeIn
 * makes the view visible before playing, and fadeOut can hide it.
 */
package app.ui.animation;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class ViewAnimations {
	public static void fadeOut(Techniques animator, View view, int duration) {
		YoYo.AnimationComposer animation = YoYo.with(animator);
		animation.duration(duration);
		animation.withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animator) {
				// Only a cancelled animation sets the view to GONE; a finished one leaves its
				// visibility unchanged.
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationStart(Animator animator) {

			}
		});
		animation.playOn(view);
	}

	public static void fadeIn(Techniques animator, View view, int duration) {
		// The view is made visible first so the animation plays on a shown view.
		view.setVisibility(View.VISIBLE);
		YoYo.AnimationComposer animation = YoYo.with(animator);
		animation.duration(duration);
		animation.playOn(view);
	}
}
