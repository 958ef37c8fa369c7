// Stand-in for android.support.v4.view.MenuItemCompat (later support library; shadows the r7 class, which lacks getActionView): hands each call on to MenuItem.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

/** Static helpers over the platform MenuItem. */
public class MenuItemCompat {

	public static final int SHOW_AS_ACTION_IF_ROOM = MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;

	public static void setShowAsAction(MenuItem p_item, int p_nActionEnum) {
		p_item.setShowAsAction(p_nActionEnum);
	}

	public static MenuItem setActionView(MenuItem p_item, View p_view) {
		return p_item.setActionView(p_view);
	}

	public static View getActionView(MenuItem p_item) {
		return p_item.getActionView();
	}
}
