package com.torvivel.framework.tabview;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * this class is only used in case of nested tab view. For Example, top tabs contains activity
 * and at child activities contains tabs 
 * 
 *
 */

public class TabGroupActivity extends ActivityGroup{

	/**
	 * Child activity IDs in the order they were started; the last element is the child on screen.
	 */
	private ArrayList<String> m_idList;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		if (m_idList == null)
			m_idList = new ArrayList<String>();
	}

	/**
	 * this method calls startActivity method from LocalActivityManager
	 * to start child activity
	 * @param p_activityID
	 * @param p_intent
	 */
	public void startChildActivity(String p_activityID, Intent p_intent) {
		// SINGLE_TOP lets an ID that is already running be brought back instead of started again.
		// The ID is recorded only when a window is returned, so the list holds only children that
		// were shown.
		Window m_window = getLocalActivityManager().startActivity(p_activityID, p_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		if (m_window != null) {
			m_idList.add(p_activityID);
			setContentView(m_window.getDecorView());
		}
	}

	/** 
	 * When a child activity calls finish(), the current Activity will be notified here. 
	 * If the child is last Activity within the local group, then it should now also be 
	 * destroyed, but not the Activity Group.  We will instead roll back to the last Activity 
	 * previously on the stack.
	 */
	@Override
	public void finishFromChild(Activity p_activity) {
		LocalActivityManager m_manager = getLocalActivityManager();
		int m_lengthId = m_idList.size()-1;
		// With one child or none left, the whole group finishes instead of rolling back.
		if (m_lengthId < 1) {
			finish();
		} else {
			destroy(m_idList.get(m_lengthId),m_manager);
			m_idList.remove(m_lengthId);
			m_lengthId--;
			// After removing the top entry, the new last ID is restarted with its own stored
			// intent so its view can be put back on screen.
			String m_id = m_idList.get(m_lengthId);
			Intent m_lastIntent = m_manager.getActivity(m_id).getIntent();
			Window m_newWindow = m_manager.startActivity(m_id, m_lastIntent);
			setContentView(m_newWindow.getDecorView());
		}
	}

	/**
	 * Back finishes only the top child, which then passes through finishFromChild; with an empty
	 * list the press is ignored.
	 */
	@Override
	public void onBackPressed() {
		int m_length = m_idList.size();
		if (m_length >= 1) {
			Activity m_current = getLocalActivityManager().getActivity(m_idList.get(m_length - 1));
			m_current.finish();
		}
	}

	/**
	 *This method is used to destroy the Activity
	 *@param p_id
	 *@param p_localActivityManager
	 *@return false only if no manager was given
	 *
	 */
	public boolean destroy(String p_id, LocalActivityManager p_localActivityManager) {
		boolean m_result = true;
		if (p_localActivityManager != null) {
			p_localActivityManager.destroyActivity(p_id, false);
			try {
				// destroyActivity alone leaves the ID in the manager's private map and list, so
				// reusing the ID would bring back the old record. Both are cleared here through
				// reflection. Any reflection failure is only printed, so the activity is still
				// destroyed and the method still returns true.
				Field m_activitiesField = LocalActivityManager.class.getDeclaredField("mActivities");
				if (m_activitiesField != null) {
					m_activitiesField.setAccessible(true);

					@SuppressWarnings("unchecked")
					Map<String, Object> m_activities = (Map<String, Object>) m_activitiesField.get(p_localActivityManager);
					if (m_activities != null) {
						m_activities.remove(p_id);
					}

					Field m_activityArrayField = LocalActivityManager.class.getDeclaredField("mActivityArray");
					if (m_activityArrayField != null) {
						m_activityArrayField.setAccessible(true);
						@SuppressWarnings("unchecked")
						ArrayList<Object> m_activityArray = (ArrayList<Object>) m_activityArrayField.get(p_localActivityManager);
						if (m_activityArray != null) {
							for (Object m_record : m_activityArray) {
								Field m_idField = m_record.getClass().getDeclaredField("id");
								if (m_idField != null) {
									m_idField.setAccessible(true);
									String m_id = (String) m_idField.get(m_record);
									if (p_id.equals(m_id)) {
										// The loop stops right after the removal, so changing the
										// list during iteration does not throw.
										m_activityArray.remove(m_record);
										break;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			m_result = false;
		}
		return m_result;
	}

}
