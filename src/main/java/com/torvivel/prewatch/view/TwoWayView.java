package com.torvivel.prewatch.view;

import static com.torvivel.prewatch.view.TwoWayView.OnScrollListener.SCROLL_STATE_FLING;
import static com.torvivel.prewatch.view.TwoWayView.OnScrollListener.SCROLL_STATE_IDLE;
import static com.torvivel.prewatch.view.TwoWayView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Horizontal list: lays the adapter's views out side by side, scrolls them by drag and fling,
 * and reports item clicks and scrolling. Every adapter position gets a child (no recycling).
 */
public class TwoWayView extends AdapterView<ListAdapter> {

	/** Scroll callbacks, as in AbsListView.OnScrollListener. */
	public interface OnScrollListener {
		/** Scroll states: still, dragged by a finger, flinging on after the finger left */
		int SCROLL_STATE_IDLE = 0, SCROLL_STATE_TOUCH_SCROLL = 1, SCROLL_STATE_FLING = 2;

		/** Called when the scroll state changes. */
		void onScrollStateChanged(TwoWayView p_view, int p_scrollState);

		/** Called after layout and scrolling when the visible range or the count changed. */
		void onScroll(TwoWayView p_view, int p_firstVisibleItem,
				int p_visibleItemCount, int p_totalItemCount);
	}

	/** Adapter giving the items, and the scroll listener */
	private ListAdapter m_adapter;
	private OnScrollListener m_onScrollListener;
	/** True while a drag scrolls the view */
	private boolean m_dragging;
	/** Fling scroller, and the velocity of the current touch */
	private final OverScroller m_scroller;
	private VelocityTracker m_velocityTracker;
	/** Touch slop and fling velocities */
	private final int m_touchSlop, m_minFlingVelocity, m_maxFlingVelocity;
	/** Touch position at down and at the last move */
	private float m_downX, m_lastX;
	/** Scroll state (OnScrollListener's), width of all children plus padding */
	private int m_scrollState = SCROLL_STATE_IDLE, m_contentWidth;
	/** Values last passed to onScroll */
	private int m_reportedFirst, m_reportedCount, m_reportedTotal;

	/** Re-binds the children when the adapter's data changes */
	private final DataSetObserver m_observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Rebinds in place, reusing each child as its convert view. onInvalidated is not
			// overridden, so it changes nothing.
			bindChildren();
			requestLayout();
		}
	};

	/** Moves a fling on, one animation frame at a time */
	private final Runnable m_flingRunnable = new Runnable() {
		@Override
		public void run() {
			// Returns false once the fling ends or has been forced to finish. scrollTo clamps
			// every frame to the content.
			if (m_scroller.computeScrollOffset()) {
				scrollTo(m_scroller.getCurrX(), 0);
				// Runs again on the next animation frame until the scroller is done.
				postOnAnimation(this);
			} else {
				setScrollState(SCROLL_STATE_IDLE);
			}
		}
	};

	/** Constructor used when inflating from XML. */
	public TwoWayView(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
		ViewConfiguration m_config = ViewConfiguration.get(p_context);
		m_touchSlop = m_config.getScaledTouchSlop();
		m_minFlingVelocity = m_config.getScaledMinimumFlingVelocity();
		m_maxFlingVelocity = m_config.getScaledMaximumFlingVelocity();
		m_scroller = new OverScroller(p_context);
	}

	@Override
	public ListAdapter getAdapter() {
		return m_adapter;
	}

	/** Shows p_adapter's views from the start, and follows its data changes. */
	@Override
	public void setAdapter(ListAdapter p_adapter) {
		// Unregisters the old adapter first so its changes stop rebinding this view. Registering
		// the same observer twice makes DataSetObservable throw.
		if (m_adapter != null) {
			m_adapter.unregisterDataSetObserver(m_observer);
		}
		m_adapter = p_adapter;
		if (m_adapter != null) {
			m_adapter.registerDataSetObserver(m_observer);
		}
		// Stops any fling and returns to idle before the content changes under it.
		m_scroller.forceFinished(true);
		removeCallbacks(m_flingRunnable);
		setScrollState(SCROLL_STATE_IDLE);
		// Removes all children so the new adapter never gets an old adapter's view as its convert
		// view.
		removeAllViewsInLayout();
		bindChildren();
		scrollTo(0, 0);
		requestLayout();
	}

	/** Sets the listener told of scrolling; it hears the current range at once. */
	public void setOnScrollListener(OnScrollListener p_listener) {
		m_onScrollListener = p_listener;
		// -1 matches no real first position, so reportScroll always tells the new listener.
		m_reportedFirst = -1;
		reportScroll();
	}

	@Override
	public int getCount() {
		return m_adapter == null ? 0 : m_adapter.getCount();
	}

	@Override
	public int getFirstVisiblePosition() {
		// Children follow adapter order, so the child index is the position. This returns the
		// first child whose right edge passes the padded left edge, or 0 when there are none.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getRight() > getScrollX() + getPaddingLeft()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getLastVisiblePosition() {
		// Returns -1 when there are no children, so reportScroll's count is -1 - 0 + 1 = 0.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i).getLeft() < getScrollX() + getWidth() - getPaddingRight()) {
				return i;
			}
		}
		return -1;
	}

	/** There is no selection; always null. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at p_position is the first shown. */
	@Override
	public void setSelection(int p_position) {
		// Out-of-range positions are ignored. Before the first layout every child's left is 0, so
		// this has no effect.
		if (p_position >= 0 && p_position < getChildCount()) {
			scrollTo(getChildAt(p_position).getLeft() - getPaddingLeft(), 0);
		}
	}

	/** Keeps the scroll horizontal and inside the content. */
	@Override
	public void scrollTo(int p_x, int p_y) {
		// Clamps x to [0, content - width]: with content 1000 and width 400, x stays within
		// 0..600. Content narrower than the view keeps x at 0, and y is always 0.
		super.scrollTo(Math.max(0, Math.min(p_x, m_contentWidth - getWidth())), 0);
	}

	@Override
	protected void onScrollChanged(int p_l, int p_t, int p_oldl, int p_oldt) {
		super.onScrollChanged(p_l, p_t, p_oldl, p_oldt);
		reportScroll();
	}

	@Override
	protected void onMeasure(int p_widthSpec, int p_heightSpec) {
		// The width is the sum of the children plus horizontal padding; the height is the tallest
		// child plus vertical padding.
		int m_tallest = 0, m_width = getPaddingLeft() + getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View m_child = getChildAt(i);
			measureItem(m_child, p_heightSpec);
			m_tallest = Math.max(m_tallest, m_child.getMeasuredHeight());
			m_width += m_child.getMeasuredWidth();
		}
		// For example, three 200 px children with 10 px padding on each side want 620 px;
		// resolveSize then fits that to the spec.
		setMeasuredDimension(resolveSize(m_width, p_widthSpec), resolveSize(
				m_tallest + getPaddingTop() + getPaddingBottom(), p_heightSpec));
	}

	@Override
	protected void onLayout(boolean p_changed, int p_left, int p_top, int p_right, int p_bottom) {
		int m_x = getPaddingLeft(), m_top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View m_child = getChildAt(i);
			m_child.layout(m_x, m_top, m_x + m_child.getMeasuredWidth(),
					m_top + m_child.getMeasuredHeight());
			m_x += m_child.getMeasuredWidth();
		}
		// m_contentWidth is set only here, so before the first layout it is 0 and scrolling stays
		// at 0.
		m_contentWidth = m_x + getPaddingRight();
		// Clamps again in case the content shrank below the current scroll.
		scrollTo(getScrollX(), 0);
		reportScroll();
	}

	/** Drags, flings, and clicks the child under a tap. */
	@Override
	public boolean onTouchEvent(MotionEvent p_event) {
		// The tracker is obtained at a gesture's first event and recycled on up or cancel.
		if (m_velocityTracker == null) {
			m_velocityTracker = VelocityTracker.obtain();
		}
		m_velocityTracker.addMovement(p_event);
		float m_x = p_event.getX();
		switch (p_event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			m_downX = m_lastX = m_x;
			// Touching a fling stops it and carries on as a drag
			m_dragging = m_scrollState == SCROLL_STATE_FLING;
			m_scroller.forceFinished(true);
			removeCallbacks(m_flingRunnable);
			setScrollState(m_dragging ? SCROLL_STATE_TOUCH_SCROLL : SCROLL_STATE_IDLE);
			break;
		case MotionEvent.ACTION_MOVE:
			drag(m_x);
			break;
		case MotionEvent.ACTION_UP:
			// Units of 1000 give pixels per second, capped at the maximum fling velocity.
			m_velocityTracker.computeCurrentVelocity(1000, m_maxFlingVelocity);
			int m_velocity = (int) m_velocityTracker.getXVelocity();
			if (m_dragging && Math.abs(m_velocity) > m_minFlingVelocity) {
				// The velocity is negated because a finger moving left must increase scrollX. The
				// fling range is the same as scrollTo's clamp.
				m_scroller.fling(getScrollX(), 0, -m_velocity, 0, 0,
						Math.max(0, m_contentWidth - getWidth()), 0, 0);
				setScrollState(SCROLL_STATE_FLING);
				postOnAnimation(m_flingRunnable);
			}
			// Only a tap without a drag clicks. The tap is moved into content coordinates: x 50 at
			// scrollX 300 hits the child spanning 350.
			for (int i = 0; !m_dragging && i < getChildCount(); i++) {
				View m_child = getChildAt(i);
				if (m_x + getScrollX() >= m_child.getLeft() && m_x + getScrollX() < m_child.getRight()) {
					// A child exists only when an adapter is set, so m_adapter is not null here.
					performItemClick(m_child, i, m_adapter.getItemId(i));
					break;
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// A fling keeps its FLING state; only a drag returns to IDLE here.
			m_dragging = false;
			m_velocityTracker.recycle();
			m_velocityTracker = null;
			if (m_scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				setScrollState(SCROLL_STATE_IDLE);
			}
			break;
		}
		// Consumes every event so that the moves and the up after a down keep coming here.
		return true;
	}

	/** Starts a drag once the finger passed the touch slop, then scrolls along with it. */
	private void drag(float p_x) {
		if (!m_dragging && Math.abs(p_x - m_downX) > m_touchSlop) {
			m_dragging = true;
			// Restarts from the current point so that crossing the slop does not make the content
			// jump.
			m_lastX = p_x;
			// Stops parents such as a vertical list from taking over the gesture mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		}
		if (m_dragging) {
			// The int cast drops fractions, and m_lastX keeps them. From 100 to a finger at 90.6,
			// this scrolls 9 and m_lastX becomes 91, so the 0.4 carries into the next move.
			int m_dx = (int) (m_lastX - p_x);
			m_lastX -= m_dx;
			scrollBy(m_dx, 0);
		}
	}

	/** Binds every adapter position to a child, handing the old child over as convert view. */
	private void bindChildren() {
		int m_count = getCount();
		for (int i = 0; i < m_count; i++) {
			// Reuse is keyed by index: position i always gets the child at i as its convert view.
			View m_old = i < getChildCount() ? getChildAt(i) : null;
			View m_child = m_adapter.getView(i, m_old, this);
			// A returned convert view stays in place; any other view replaces the old child at the
			// same index.
			if (m_child != m_old) {
				if (m_old != null) {
					removeViewInLayout(m_old);
				}
				LayoutParams m_params = m_child.getLayoutParams();
				// addViewInLayout does not request a layout for each child; the callers request
				// one after binding.
				addViewInLayout(m_child, i,
						m_params != null ? m_params : generateDefaultLayoutParams(), true);
			}
		}
		// Drops children beyond the new count when the data shrinks.
		if (getChildCount() > m_count) {
			removeViewsInLayout(m_count, getChildCount() - m_count);
		}
	}

	/** Measures a child to its own width and to this view's height. */
	private void measureItem(View p_child, int p_heightSpec) {
		// bindChildren gives every child LayoutParams, so this is not null. WRAP_CONTENT and
		// MATCH_PARENT widths are both measured unbounded.
		LayoutParams m_params = p_child.getLayoutParams();
		p_child.measure(m_params.width >= 0
				? MeasureSpec.makeMeasureSpec(m_params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				getChildMeasureSpec(p_heightSpec, getPaddingTop() + getPaddingBottom(),
						m_params.height));
	}

	/** Changes the scroll state and tells the listener. */
	private void setScrollState(int p_state) {
		// Only real changes reach the listener.
		if (p_state != m_scrollState) {
			m_scrollState = p_state;
			if (m_onScrollListener != null) {
				m_onScrollListener.onScrollStateChanged(this, p_state);
			}
		}
	}

	/** Tells the listener the visible range when it or the count changed. */
	private void reportScroll() {
		int m_first = getFirstVisiblePosition();
		// First 2 and last 4 give 3 visible.
		int m_visible = getLastVisiblePosition() - m_first + 1;
		if (m_onScrollListener != null && (m_first != m_reportedFirst
				|| m_visible != m_reportedCount || getCount() != m_reportedTotal)) {
			m_reportedFirst = m_first;
			m_reportedCount = m_visible;
			m_reportedTotal = getCount();
			m_onScrollListener.onScroll(this, m_first, m_visible, m_reportedTotal);
		}
	}
}
