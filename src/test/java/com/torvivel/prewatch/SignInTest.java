package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void signInFromTheDrawerStoresTheSessionAndShowsTheName() throws Exception {
		final PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		// Drawer position 7 is the Login entry, clicked without a view.
		m_menu.performItemClick(null, 7, 7);
		assertEquals(Activity.RESULT_OK, AppDriver.signIn(m_drawer));
		// The name appears only after sign-in completes, so the test waits for it.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "PreWatch Tester".equals(((TextView) m_drawer.findViewById(R.id.csl_tvUserName)).getText().toString());
			}
		});
		assertTrue(CommonUtils.getBooleanPref(m_drawer, "isSession", false));
	}

	@Test
	public void aRefusedSignInLeavesTheAppSignedOut() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// the user declines on the sign-in page
		AppDriver.get("https://accounts.google.com/o/oauth2/refuse_next");
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 7, 7);
		// Declining returns RESULT_CANCELED, and afterwards no session, no token and the "Login"
		// title may remain.
		assertEquals(Activity.RESULT_CANCELED, AppDriver.signIn(m_drawer));
		AppDriver.idleUntil(() -> true);
		assertFalse(CommonUtils.getBooleanPref(m_drawer, "isSession", false));
		// An empty bearer means that no token was kept.
		assertEquals("", CommonUtils.getStringPref(m_drawer, "AuthorizationBearer", ""));
		assertEquals("Login", AppDriver.drawerTitle(m_drawer, 7));
	}
}
