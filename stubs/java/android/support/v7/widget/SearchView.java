// Stand-in for android.support.v7.widget.SearchView (appcompat-v7, not served): the platform android.widget.SearchView with the appcompat listener type.
package android.support.v7.widget;

import android.content.Context;

/** Platform search view; the appcompat listener is handed on to it. */
public class SearchView extends android.widget.SearchView {

	/** Receives query text changes and submissions. */
	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String p_query);

		boolean onQueryTextChange(String p_newText);
	}

	/**
	 * Unlike appcompat's own LinearLayout-based SearchView, this is the platform widget.
	 */
	public SearchView(Context p_context) {
		super(p_context);
	}

	public void setOnQueryTextListener(final OnQueryTextListener p_listener) {
		super.setOnQueryTextListener(p_listener == null ? null : new android.widget.SearchView.OnQueryTextListener() {
			public boolean onQueryTextSubmit(String p_query) {
				return p_listener.onQueryTextSubmit(p_query);
			}

			public boolean onQueryTextChange(String p_newText) {
				return p_listener.onQueryTextChange(p_newText);
			}
		});
	}
}
