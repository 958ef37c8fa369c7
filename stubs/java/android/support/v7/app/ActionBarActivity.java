// Stand-in for android.support.v7.app.ActionBarActivity (appcompat-v7, not served): a support-v4 FragmentActivity whose getSupportActionBar() wraps the platform action bar.
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.SpinnerAdapter;

/** FragmentActivity with the appcompat action bar API. */
public class ActionBarActivity extends FragmentActivity {

	private ActionBar m_actionBar;

	/** @return the window's action bar, or null when the theme has none */
	public ActionBar getSupportActionBar() {
		if (m_actionBar == null && getActionBar() != null)
			m_actionBar = new PlatformActionBar(getActionBar());
		return m_actionBar;
	}

	/** Hands every call on to an android.app.ActionBar. */
	private static final class PlatformActionBar extends ActionBar {
		private final android.app.ActionBar m_bar;

		PlatformActionBar(android.app.ActionBar p_bar) {
			m_bar = p_bar;
		}

		public void setCustomView(View p_view, LayoutParams p_params) {
			android.app.ActionBar.LayoutParams m_params = new android.app.ActionBar.LayoutParams(p_params.width,
					p_params.height, p_params.gravity);
			m_params.setMargins(p_params.leftMargin, p_params.topMargin, p_params.rightMargin, p_params.bottomMargin);
			m_bar.setCustomView(p_view, m_params);
		}

		public void setDisplayShowCustomEnabled(boolean p_bShow) {
			m_bar.setDisplayShowCustomEnabled(p_bShow);
		}

		public void setDisplayShowTitleEnabled(boolean p_bShow) {
			m_bar.setDisplayShowTitleEnabled(p_bShow);
		}

		public void setDisplayHomeAsUpEnabled(boolean p_bShow) {
			m_bar.setDisplayHomeAsUpEnabled(p_bShow);
		}

		public void setDisplayShowHomeEnabled(boolean p_bShow) {
			m_bar.setDisplayShowHomeEnabled(p_bShow);
		}

		public void setHomeButtonEnabled(boolean p_bEnabled) {
			m_bar.setHomeButtonEnabled(p_bEnabled);
		}

		public void setIcon(int p_resId) {
			m_bar.setIcon(p_resId);
		}

		public void setTitle(CharSequence p_title) {
			m_bar.setTitle(p_title);
		}

		public void setBackgroundDrawable(Drawable p_drawable) {
			m_bar.setBackgroundDrawable(p_drawable);
		}

		@SuppressWarnings("deprecation")
		public void setNavigationMode(int p_mode) {
			m_bar.setNavigationMode(p_mode);
		}

		@SuppressWarnings("deprecation")
		public void setListNavigationCallbacks(SpinnerAdapter p_adapter, final OnNavigationListener p_listener) {
			m_bar.setListNavigationCallbacks(p_adapter, p_listener == null ? null
					: new android.app.ActionBar.OnNavigationListener() {
						public boolean onNavigationItemSelected(int p_itemPosition, long p_itemId) {
							return p_listener.onNavigationItemSelected(p_itemPosition, p_itemId);
						}
					});
		}

		public Context getThemedContext() {
			return m_bar.getThemedContext();
		}
	}
}
