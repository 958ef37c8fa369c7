// Stand-in for android.support.v4.widget.DrawerLayout (support library, not served): a FrameLayout whose first child is the content and whose later children are drawer panels, shown when open and GONE when closed.
package android.support.v4.widget;

import java.util.HashSet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Child 0 fills the layout; every later child is a drawer, placed by its own
 * android:layout_gravity and width (FrameLayout does the layout). Like the
 * animated original, a drawer becomes visible at once when asked to open but
 * only counts as open (isDrawerOpen, listener call) once it settles, on the
 * next pass of the main looper; a closing drawer is hidden when it settles.
 */
public class DrawerLayout extends FrameLayout {

	/** Callbacks for drawer events. */
	public interface DrawerListener {
		void onDrawerSlide(View p_drawerView, float p_slideOffset);

		void onDrawerOpened(View p_drawerView);

		void onDrawerClosed(View p_drawerView);

		void onDrawerStateChanged(int p_newState);
	}

	private DrawerListener m_listener;
	/** Drawers asked to be open, and drawers settled open. */
	private final HashSet<View> m_target = new HashSet<View>(), m_open = new HashSet<View>();
	private final Runnable m_settle = new Runnable() {
		public void run() {
			for (int i = 1; i < getChildCount(); i++) {
				View m_drawer = getChildAt(i);
				boolean m_bOpen = m_target.contains(m_drawer);
				// A drawer closed again before it settled open is hidden too.
				if (!m_bOpen)
					m_drawer.setVisibility(GONE);
				if (m_bOpen == m_open.contains(m_drawer))
					continue;
				if (m_bOpen)
					m_open.add(m_drawer);
				else
					m_open.remove(m_drawer);
				if (m_listener != null) {
					// Called once with 1 or 0; the real DrawerLayout reports each animation step
					// and also calls onDrawerStateChanged, which this stub never does.
					m_listener.onDrawerSlide(m_drawer, m_bOpen ? 1f : 0f);
					if (m_bOpen)
						m_listener.onDrawerOpened(m_drawer);
					else
						m_listener.onDrawerClosed(m_drawer);
				}
			}
		}
	};

	public DrawerLayout(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Drawers start closed.
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).setVisibility(GONE);
	}

	public void setDrawerListener(DrawerListener p_listener) {
		m_listener = p_listener;
	}

	/** @return true once the drawer has settled open. */
	public boolean isDrawerOpen(View p_drawer) {
		return m_open.contains(p_drawer);
	}

	public void openDrawer(View p_drawer) {
		m_target.add(p_drawer);
		p_drawer.setVisibility(VISIBLE);
		post(m_settle);
	}

	public void closeDrawer(View p_drawer) {
		m_target.remove(p_drawer);
		post(m_settle);
	}

	public void closeDrawers() {
		m_target.clear();
		post(m_settle);
	}
}
