package com.torvivel.framework.tabview;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;

public class TabSelector {

	/**
	 * Change the view style using selector.
	 * @param p_context
	 * @param p_activeView
	 * @param p_deActiveViewList
	 */
	public static void changeControlStyle(Context p_context, Button p_activeView,ArrayList<Button> p_deActiveViewList) {

		// The selected state drives the selector drawables; every other button in the list is
		// cleared. A null or empty list leaves only the active button marked.
		p_activeView.setSelected(true);

		if (p_deActiveViewList != null && p_deActiveViewList.size() > 0) {

			for (int m_i = 0; m_i < p_deActiveViewList.size(); m_i++) {
				p_deActiveViewList.get(m_i).setSelected(false);
			}
		}
	}

}
