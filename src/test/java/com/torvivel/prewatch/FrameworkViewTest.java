package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.keyboard.SoftKeyboardHandledLinearLayout;
import com.torvivel.framework.keyboard.SoftKeyboardHandledRelativeLayout;
import com.torvivel.framework.location.ChangeLocationHandler;
import com.torvivel.framework.location.LocationUtility;
import com.torvivel.framework.phone.PhoneUtility;
import com.torvivel.framework.tabview.TabGroupActivity;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.framework.view.ActivitySetting;
import com.torvivel.prewatch.core.CommonUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubs.shadows.ShadowNoSdkSandbox;

/** The framework's screen-side jobs: dialogs and shares, the flip, soft keyboard, tabs, location, phone. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkViewTest {

	/** A screen a tab group shows. */
	public static class Page extends Activity {
	}

	/** Counts what a soft-keyboard layout reports. */
	static class KeyboardCounter implements SoftKeyboardHandledLinearLayout.SoftKeyboardVisibilityChangeListener,
			SoftKeyboardHandledRelativeLayout.SoftKeyboardVisibilityChangeListener {
		int m_shown, m_hidden;

		public void onSoftKeyboardShow() {
			m_shown++;
		}

		public void onSoftKeyboardHide() {
			m_hidden++;
		}
	}

	private Activity m_activity;

	@Before
	public void initFramework() {
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonUtils.initApplicationConstants(m_activity);
	}

	@Test
	public void dialogsSharesSettingsAndTheFlip() throws Exception {
		// dismissProgressDialog is handed nothing, yet it closes the dialog shown here.
		ActivityHelper.showProgressDialog(m_activity, "Loading", false);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ActivityHelper.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ActivityHelper.showDialog(m_activity, "Saved", "PreWatch", "OK");
		assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With no app resolving the Gmail share intent, the share throws with code 2 instead of
		// starting anything.
		try {
			ActivityHelper.shareViaGmail(m_activity, null, new String[] { "me@example.com" }, null, null, "Watch this", "<b>Rocket</b> launch");
			fail("no Gmail app");
		} catch (CustomException p_e) {
			assertEquals(2, p_e.getErrorCode());
		}
		ResolveInfo m_gmail = new ResolveInfo();
		m_gmail.activityInfo = new ActivityInfo();
		m_gmail.activityInfo.packageName = "com.google.android.gm";
		m_gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
		m_gmail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		m_gmail.activityInfo.applicationInfo.packageName = "com.google.android.gm";
		// Gmail counts as installed once its package resolves ACTION_SEND_MULTIPLE with type
		// text/html.
		shadowOf(m_activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/html"), m_gmail);
		assertTrue(ActivityHelper.isGmailAppInstalled(m_activity));
		ActivityHelper.shareViaGmail(m_activity, null, new String[] { "me@example.com" }, null, null, "Watch this", "<b>Rocket</b> launch");
		Intent m_mail = shadowOf(m_activity).getNextStartedActivity();
		// The share targets Gmail's compose screen by component, not through a chooser.
		assertEquals("com.google.android.gm.ComposeActivityGmail", m_mail.getComponent().getClassName());
		assertEquals("Watch this", m_mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The HTML body arrives with its tags stripped.
		assertEquals("Rocket launch", m_mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		ActivityHelper.openSettingScreen(m_activity, ActivitySetting.OPEN_APPLICATION_DETAILS_SETTING_SCREEN);
		// The details screen is opened for this app's own package.
		assertEquals(Uri.parse("package:com.torvivel.prewatch"), shadowOf(m_activity).getNextStartedActivity().getData());
		// A setting code it does not know starts no activity.
		ActivityHelper.openSettingScreen(m_activity, 34);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
		// the flip ends by starting the next screen without a window animation
		View m_card = new View(m_activity);
		m_activity.setContentView(m_card);
		ActivityHelper.applyRotation(m_activity, m_card, new Intent(m_activity, Page.class), 300, 0, 90);
		// A second of main-looper time lets the flip run out before the next screen is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent m_next = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Page.class.getName(), m_next.getComponent().getClassName());
		assertTrue((m_next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
	}

	@Test
	public void keyboardLayoutsReportShowOnceAndHideOnBack() {
		// Both layouts keep the same rules, so each runs the same steps.
		for (ViewGroup m_layout : new ViewGroup[] { new SoftKeyboardHandledLinearLayout(m_activity), new SoftKeyboardHandledRelativeLayout(m_activity) }) {
			KeyboardCounter m_counter = new KeyboardCounter();
			if (m_layout instanceof SoftKeyboardHandledLinearLayout) {
				((SoftKeyboardHandledLinearLayout) m_layout).setOnSoftKeyboardVisibilityChangeListener(m_counter);
			} else {
				((SoftKeyboardHandledRelativeLayout) m_layout).setOnSoftKeyboardVisibilityChangeListener(m_counter);
			}
			// The first full-height pass sets the height that the later ones are compared with.
			m_layout.measure(exactly(480), exactly(800));
			m_layout.layout(0, 0, 480, 800);
			// Shrinking to 500 reads as the keyboard showing; measuring the same height again
			// reports nothing new.
			m_layout.measure(exactly(480), exactly(500));
			m_layout.measure(exactly(480), exactly(500));
			assertEquals(1, m_counter.m_shown);
			KeyEvent m_back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			// Back before the IME reads as the keyboard hiding, and it is reported once even when
			// pressed twice.
			m_layout.dispatchKeyEventPreIme(m_back);
			m_layout.dispatchKeyEventPreIme(m_back);
			assertEquals(1, m_counter.m_hidden);
		}
	}

	private static int exactly(int p_size) {
		return View.MeasureSpec.makeMeasureSpec(p_size, View.MeasureSpec.EXACTLY);
	}

	@Test
	@Config(shadows = ShadowNoSdkSandbox.class)
	public void tabGroupStacksItsPages() {
		// The package manager has to know Page before a group can start it as a child.
		shadowOf(m_activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(m_activity, Page.class));
		TabGroupActivity m_group = Robolectric.buildActivity(TabGroupActivity.class).setup().get();
		m_group.startChildActivity("list", new Intent(m_group, Page.class));
		m_group.startChildActivity("detail", new Intent(m_group, Page.class));
		LocalActivityManager m_pages = m_group.getLocalActivityManager();
		assertEquals("detail", m_pages.getCurrentId());
		// The current page's window fills the group's content view.
		assertSame(m_pages.getActivity("detail").getWindow().getDecorView(), ((ViewGroup) m_group.findViewById(android.R.id.content)).getChildAt(0));
		// a finishing page is handed to its group, as Android does for a child activity
		m_group.finishFromChild(m_pages.getActivity("detail"));
		assertNull(m_pages.getActivity("detail"));
		assertEquals("list", m_pages.getCurrentId());
		// While a page is left the group stays open; finishing the last page finishes the group.
		assertFalse(m_group.isFinishing());
		m_group.finishFromChild(m_pages.getActivity("list"));
		assertTrue(m_group.isFinishing());
	}

	@Test
	public void locationFollowsItsProviders() throws Exception {
		shadowOf(m_activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager m_locations = shadowOf((LocationManager) m_activity.getSystemService(Context.LOCATION_SERVICE));
		// Only the network provider has a last known fix, so getCurrentLocation has to use it.
		m_locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 12.3456789, 77.5));
		GeoPoint m_point = LocationUtility.getCurrentLocation(m_activity);
		// Microdegrees are cut, not rounded: 12.3456789 gives 12345678, not 12345679.
		assertEquals(12345678, m_point.getLatitudeE6());
		assertEquals(77500000, m_point.getLongitudeE6());
		ChangeLocationHandler m_handler = new ChangeLocationHandler(m_activity);
		m_handler.startLocationService();
		m_locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 48.85, 2.35));
		// Updates reach the handler through the main looper, so the looper is idled first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(48.85, m_handler.getCurrentLat(), 1e-9);
		m_handler.stopLocationService();
		// After stopLocationService a new fix is ignored and the last one stays.
		m_locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 1, 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2.35, m_handler.getCurrentLon(), 1e-9);
		// with every provider off, the user is asked to turn one on
		m_locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		m_locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		new ChangeLocationHandler(m_activity).startLocationService();
		AlertDialog m_ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppConstant.GPS_DISABLE_MSG, shadowOf(m_ask).getMessage().toString());
		// The positive button opens the system location settings.
		m_ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m_activity).getNextStartedActivity().getAction());
	}

	private static Location location(String p_provider, double p_lat, double p_lon) {
		Location m_location = new Location(p_provider);
		m_location.setLatitude(p_lat);
		m_location.setLongitude(p_lon);
		m_location.setTime(System.currentTimeMillis());
		return m_location;
	}

	@Test
	public void phoneCallsTextsAndNamesTheDevice() throws Exception {
		PhoneUtility.callPhone(m_activity, "5550100");
		Intent m_call = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, m_call.getAction());
		// ACTION_CALL places the call directly, with the number as a tel: URI.
		assertEquals("tel:5550100", m_call.getDataString());
		PhoneUtility.sendMessage("5550100", "Watch this");
		// The text goes out through the default SmsManager.
		assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Watch this", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// With no device id set, a fixed fallback comes back.
		assertEquals("AAAAAAA", PhoneUtility.getDeviceID(m_activity));
		TelephonyManager m_phone = (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
		// An id of only zeros gets the same fallback; a real id below is passed through.
		shadowOf(m_phone).setDeviceId("000000000000000");
		assertEquals("AAAAAAA", PhoneUtility.getDeviceID(m_activity));
		shadowOf(m_phone).setDeviceId("356938035643809");
		assertEquals("356938035643809", PhoneUtility.getDeviceID(m_activity));
	}
}
