/*
 * attach must run first: it saves the activity's current title, which clear restores after
 * showState has replaced it with a state label.
 */
package app.payment;

import android.app.Activity;

/**
 * Pokazuje stan mostka strony banku w tytule aktywności i przywraca poprzedni tytuł.
 */
public class ProgressHandler
{

	private Activity activity;
	private CharSequence title;

	public void attach(Activity activity)
	{
		this.activity = activity;
		this.title = activity.getTitle();
	}

	public void showState(BridgeState state)
	{
		activity.setTitle(state.getLabel());
	}

	public void clear()
	{
		activity.setTitle(title);
	}
}
