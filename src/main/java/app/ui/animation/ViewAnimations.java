package app.ui.animation;

import android.view.View;

import d.c.a.a.b;
import d.c.a.a.c_2;

public class ViewAnimations {
	public static void fadeOut(b animator, View view, int duration) {
		c_2.b animation = c_2.b(animator);
		animation.e(duration);
		animation.g(new d.f.a.a.a_2() {
			@Override
			public void a(d.f.a.a animator) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void b(d.f.a.a animator) {

			}

			@Override
			public void c(d.f.a.a animator) {

			}
		});
		animation.f(view);
	}

	public static void fadeIn(b animator, View view, int duration) {
		view.setVisibility(View.VISIBLE);
		c_2.b animation = c_2.b(animator);
		animation.e(duration);
		animation.f(view);
	}
}
