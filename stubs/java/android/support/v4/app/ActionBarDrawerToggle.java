// Stand-in for android.support.v4.app.ActionBarDrawerToggle (support library, not served): ties the platform action bar's home button to a DrawerLayout.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

/**
 * The home button opens the drawer (the DrawerLayout's second child) when it
 * is hidden and closes it when it is shown; the home indicator shows the
 * drawer image and describes the action the next tap takes.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity m_activity;
	private final DrawerLayout m_dlLayout;
	private final int m_nDrawerImage, m_nOpenDesc, m_nCloseDesc;

	public ActionBarDrawerToggle(Activity p_activity, DrawerLayout p_dlLayout, int p_nDrawerImageRes,
			int p_nOpenDescRes, int p_nCloseDescRes) {
		m_activity = p_activity;
		m_dlLayout = p_dlLayout;
		m_nDrawerImage = p_nDrawerImageRes;
		m_nOpenDesc = p_nOpenDescRes;
		m_nCloseDesc = p_nCloseDescRes;
	}

	private View drawer() {
		return m_dlLayout.getChildCount() > 1 ? m_dlLayout.getChildAt(1) : null;
	}

	/** Puts the drawer image and the matching description on the home button. */
	public void syncState() {
		ActionBar m_bar = m_activity.getActionBar();
		View m_drawer = drawer();
		if (m_bar != null) {
			m_bar.setHomeAsUpIndicator(m_nDrawerImage);
			m_bar.setHomeActionContentDescription(
					m_drawer != null && m_dlLayout.isDrawerOpen(m_drawer) ? m_nCloseDesc : m_nOpenDesc);
		}
	}

	public void onConfigurationChanged(Configuration p_newConfig) {
		syncState();
	}

	/** @return true when the item was the home button, which toggles the drawer. */
	public boolean onOptionsItemSelected(MenuItem p_item) {
		View m_drawer = drawer();
		if (p_item == null || p_item.getItemId() != android.R.id.home || m_drawer == null)
			return false;
		if (m_drawer.getVisibility() == View.VISIBLE)
			m_dlLayout.closeDrawer(m_drawer);
		else
			m_dlLayout.openDrawer(m_drawer);
		return true;
	}

	/**
	 * Empty in this stub, unlike the support library toggle, which moves its indicator image with
	 * the slide offset.
	 */
	public void onDrawerSlide(View p_drawerView, float p_slideOffset) {
	}

	public void onDrawerOpened(View p_drawerView) {
		syncState();
	}

	public void onDrawerClosed(View p_drawerView) {
		syncState();
	}

	public void onDrawerStateChanged(int p_newState) {
	}
}
