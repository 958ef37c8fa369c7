// Stands in for the display's surface behind a SurfaceView: it is there once the view is attached to a window.
package stubs.shadows;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * SurfaceView shadow whose holder reports surfaceCreated to its callbacks when the view is
 * attached to a window, as the system does once it has made the window's surface.
 * Name it in robolectric.properties: shadows=stubs.shadows.ShadowStandInSurfaceView
 */
@Implements(SurfaceView.class)
public class ShadowStandInSurfaceView extends ShadowSurfaceView {

	@Implementation
	protected void onAttachedToWindow() {
		// Only surfaceCreated is called; the system follows it with surfaceChanged.
		for (SurfaceHolder.Callback m_callback : getFakeSurfaceHolder().getCallbacks()) {
			m_callback.surfaceCreated(getFakeSurfaceHolder());
		}
	}
}
