// Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library, not served): a FrameLayout that calls its OnRefreshListener when the user pulls down on its child while the child is scrolled to the top.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. While refreshing it draws a thin bar of the
 * colour scheme across its top.
 */
public class SwipeRefreshLayout extends FrameLayout {

	/** Called when a pull asks for a refresh. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener m_listener;
	private boolean m_bRefreshing;
	private float m_fDownY = -1;
	private final int[] m_colors = { 0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444 };
	private final Paint m_paint = new Paint();

	public SwipeRefreshLayout(Context p_context) {
		this(p_context, null);
	}

	public SwipeRefreshLayout(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
	}

	public void setOnRefreshListener(OnRefreshListener p_listener) {
		m_listener = p_listener;
	}

	/** Shows or hides the refresh bar; does not call the listener. */
	public void setRefreshing(boolean p_bRefreshing) {
		m_bRefreshing = p_bRefreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return m_bRefreshing;
	}

	/** @param p_colorRes1 ... colour resource ids for the refresh bar */
	public void setColorScheme(int p_colorRes1, int p_colorRes2, int p_colorRes3, int p_colorRes4) {
		int[] m_res = { p_colorRes1, p_colorRes2, p_colorRes3, p_colorRes4 };
		for (int i = 0; i < 4; i++)
			m_colors[i] = getContext().getColor(m_res[i]);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent p_event) {
		View m_child = getChildAt(0);
		if (p_event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A pull only starts with the child at its top.
			m_fDownY = m_child != null && !m_child.canScrollVertically(-1) ? p_event.getY() : -1;
		} else if (p_event.getActionMasked() == MotionEvent.ACTION_MOVE && m_fDownY >= 0 && !m_bRefreshing
				&& p_event.getY() - m_fDownY > 64 * getResources().getDisplayMetrics().density) {
			m_fDownY = -1;
			setRefreshing(true);
			if (m_listener != null)
				m_listener.onRefresh();
		}
		// Every event still reaches the child, while the real SwipeRefreshLayout intercepts a pull
		// so the child stops seeing it.
		return super.dispatchTouchEvent(p_event);
	}

	@Override
	protected void dispatchDraw(Canvas p_canvas) {
		super.dispatchDraw(p_canvas);
		if (m_bRefreshing) {
			float m_fPart = getWidth() / 4f, m_fHeight = 4 * getResources().getDisplayMetrics().density;
			for (int i = 0; i < 4; i++) {
				m_paint.setColor(m_colors[i]);
				p_canvas.drawRect(i * m_fPart, 0, (i + 1) * m_fPart, m_fHeight, m_paint);
			}
		}
	}
}
