// Stand-in for android.support.v7.app.ActionBar (appcompat-v7, not served): the action bar API the app uses; ActionBarActivity hands it on to the platform android.app.ActionBar.
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/** The action bar of an ActionBarActivity. */
public abstract class ActionBar {

	public static final int NAVIGATION_MODE_LIST = 1;

	/** Receives the item picked in list navigation mode. */
	public interface OnNavigationListener {
		boolean onNavigationItemSelected(int p_itemPosition, long p_itemId);
	}

	/** Layout of a custom view in the bar. */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int gravity;

		public LayoutParams(int p_width, int p_height) {
			this(p_width, p_height, Gravity.CENTER_VERTICAL | Gravity.START);
		}

		public LayoutParams(int p_width, int p_height, int p_gravity) {
			super(p_width, p_height);
			gravity = p_gravity;
		}
	}

	public abstract void setCustomView(View p_view, LayoutParams p_params);

	public abstract void setDisplayShowCustomEnabled(boolean p_bShow);

	public abstract void setDisplayShowTitleEnabled(boolean p_bShow);

	public abstract void setDisplayHomeAsUpEnabled(boolean p_bShow);

	public abstract void setDisplayShowHomeEnabled(boolean p_bShow);

	public abstract void setHomeButtonEnabled(boolean p_bEnabled);

	public abstract void setIcon(int p_resId);

	public abstract void setTitle(CharSequence p_title);

	public abstract void setBackgroundDrawable(Drawable p_drawable);

	public abstract void setNavigationMode(int p_mode);

	public abstract void setListNavigationCallbacks(SpinnerAdapter p_adapter, OnNavigationListener p_listener);

	public abstract Context getThemedContext();
}
