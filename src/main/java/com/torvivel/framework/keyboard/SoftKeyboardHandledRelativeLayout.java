package com.torvivel.framework.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/*****************************************************************************
 * This layout detects when the soft keyboard is shown or hidden and notifies
 * a listener
 ******************************************************************************/
public class SoftKeyboardHandledRelativeLayout extends RelativeLayout {

	// //////////////////////////////////////////
	// Public Constants
	// //////////////////////////////////////////

	public interface SoftKeyboardVisibilityChangeListener {
		void onSoftKeyboardShow();

		void onSoftKeyboardHide();
	}

	// //////////////////////////////////////////
	// Member Variables
	// //////////////////////////////////////////

	private boolean m_isKeyboardShown;
	private SoftKeyboardVisibilityChangeListener m_listener;

	// //////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////

	public SoftKeyboardHandledRelativeLayout(Context p_context) {
		super(p_context);
	}

	public SoftKeyboardHandledRelativeLayout(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
	}

	public SoftKeyboardHandledRelativeLayout(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
	}

	// //////////////////////////////////////////
	// Operations
	// //////////////////////////////////////////

	/** Dispatch a key event before it is processed by any input method associated with the view hierarchy. */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent p_event) {
		// The back key closes the soft keyboard before the IME sees it, so this is where hiding is
		// detected.
		if (p_event.getKeyCode() == KeyEvent.KEYCODE_BACK && m_isKeyboardShown) {
			m_isKeyboardShown = false;
			// The listener must be set before the keyboard is shown or hidden, otherwise this
			// throws.
			m_listener.onSoftKeyboardHide();
		}
		return super.dispatchKeyEventPreIme(p_event);
	}

	/** Measure the soft keyboard is shown or not */
	@SuppressWarnings("static-access")
	@Override
	protected void onMeasure(int p_widthMeasureSpec, int p_heightMeasureSpec) {
		// When the keyboard opens, the window shrinks and the proposed height drops below the
		// current height.
		int m_proposedheight = View.MeasureSpec.getSize(p_heightMeasureSpec);
		final int m_actualHeight = getHeight();
		// The flag makes the show callback fire once, until a back press or setKeyboardShown
		// clears it.
		if (m_actualHeight > m_proposedheight && !m_isKeyboardShown) {
			m_isKeyboardShown = true;
			// With no listener set, this throws during layout.
			m_listener.onSoftKeyboardShow();
		}
		// The check runs before super.onMeasure, so getHeight is still the old height.
		super.onMeasure(p_widthMeasureSpec, p_heightMeasureSpec);
	}

	// //////////////////////////////////////////
	// Getters/Setters
	// //////////////////////////////////////////

	/** Return true if soft keyboard is shown. */
	public boolean isKeyboardShown() {
		return m_isKeyboardShown;
	}

	/** Set the m_isKeyboardShown to show/hide */
	public void setKeyboardShown(boolean p_isKeyboardShown) {
		// Lets callers reset the state when the keyboard is hidden by other means than back, which
		// this class does not detect.
		m_isKeyboardShown = p_isKeyboardShown;
	}

	/** Set the interface listener for setting action to perform */
	public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener p_listener) {
		m_listener = p_listener;
	}

}
