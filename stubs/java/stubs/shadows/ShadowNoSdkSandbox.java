// Stands in for the device's SDK sandbox lookup, which Robolectric does not serve: the device has no SDK sandbox.
package stubs.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of SdkSandboxActivityAuthority: no intent starts an SDK sandbox activity, so that
 * LocalActivityManager (ActivityGroup, the framework's TabGroupActivity) can start its children.
 * Name it where needed: @Config(shadows = ShadowNoSdkSandbox.class)
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowNoSdkSandbox {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context p_context, Intent p_intent) {
		// Always false, whatever the intent; the framework checks the intent for a sandbox
		// activity.
		return false;
	}
}
