package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;
import com.torvivel.prewatch.vo.ResponseVo;
import com.torvivel.prewatch.vo.StatisticsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the app's jobs rest on: formatting, JSON names, ordering, settings, errors. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context m_context = RuntimeEnvironment.getApplication();

	@Test
	public void durationsAndCountsAreFormatted() {
		assertEquals("01:02:03", CommonUtils.getDurationString("PT1H2M3S"));
		assertEquals("00:04:13", CommonUtils.getDurationString("PT4M13S"));
		// A duration that cannot be parsed gives "".
		assertEquals("", CommonUtils.getDurationString("four minutes"));
		assertEquals("1.5K", CommonUtils.getCounts("1500"));
		// Counts keep one decimal: 2,340,000 gives 2.3M.
		assertEquals("2.3M", CommonUtils.getCounts("2340000"));
		assertEquals("999", CommonUtils.getCounts("999"));
		// Only whole numbers are formatted. Anything else gives "".
		assertEquals("", CommonUtils.getCounts("1.5"));
	}

	@Test
	public void uploadDaysCountFromToday() {
		SimpleDateFormat m_format = new SimpleDateFormat("yyyy-MM-dd");
		// The long literal keeps 400 days from overflowing int: 400 × 86,400,000 is
		// 34,560,000,000.
		long m_day = 24L * 60 * 60 * 1000;
		assertEquals("Uploaded Today", CommonUtils.getVideoUploadedDays(m_context, m_format.format(new Date()) + "T10:00:00.000Z"));
		assertEquals("3 days ago", CommonUtils.getVideoUploadedDays(m_context, m_format.format(new Date(System.currentTimeMillis() - 3 * m_day)) + "T10:00:00.000Z"));
		// A date with no time part is accepted. 400 days back reads as one year.
		assertEquals("1 year ago", CommonUtils.getVideoUploadedDays(m_context, m_format.format(new Date(System.currentTimeMillis() - 400 * m_day))));
		// A value with no full date gives "".
		assertEquals("", CommonUtils.getVideoUploadedDays(m_context, "2014"));
	}

	@Test
	public void ratingIsLikesOutOfFive() {
		StatisticsVo m_stats = new StatisticsVo();
		m_stats.setLikeCount("7");
		m_stats.setDislikeCount("3");
		// 7 likes and 3 dislikes rate 3, not 7/10 × 5 = 3.5, so a whole number is expected.
		assertEquals(3f, CommonUtils.getRating(m_stats), 0f);
		m_stats.setLikeCount("0");
		assertEquals(0f, CommonUtils.getRating(m_stats), 0f);
	}

	@Test
	public void jsonNamesFollowThePolicies() {
		// The policy maps names such as nextPageToken and sStatus onto the value objects' fields.
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(new PreWatchFieldNamePolicy()).create();
		CategoryVo m_category = m_gson.fromJson("{\"nextPageToken\":\"P2\",\"items\":[{\"id\":\"v1\",\"snippet\":{\"title\":\"Title\"}}]}", CategoryVo.class);
		assertEquals("P2", m_category.getNextpagetoken());
		assertEquals("v1", m_category.getItemsList().get(0).getId());
		assertEquals("Title", m_category.getItemsList().get(0).getSnippet().getTitle());
		PreviewEngineResponseVo m_engine = m_gson.fromJson("{\"sStatus\":\"1\",\"sTS\":\"9\",\"sHtml\":\"<p>\"}", PreviewEngineResponseVo.class);
		assertEquals("1", m_engine.getM_status());
		assertEquals("9", m_engine.getM_ts());
		assertEquals("<p>", m_engine.getM_html());
		ResponseVo m_share = m_gson.fromJson("{\"sStatus\":\"1\",\"share_url\":\"https://s/1\"}", ResponseVo.class);
		assertEquals("https://s/1", m_share.getShare_url());
	}

	@Test
	public void itemsSortByTitleCaseSensitively() {
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(new PreWatchFieldNamePolicy()).create();
		ArrayList<ItemsVo> m_items = new ArrayList<ItemsVo>();
		for (String m_title : new String[] { "music", "Sports", "Autos" }) {
			m_items.add(m_gson.fromJson("{\"snippet\":{\"title\":\"" + m_title + "\"}}", ItemsVo.class));
		}
		// Items sort by title with String order, so upper case comes before lower case: "Sports"
		// comes before "music".
		Collections.sort(m_items);
		assertEquals("Autos", m_items.get(0).getSnippet().getTitle());
		assertEquals("Sports", m_items.get(1).getSnippet().getTitle());
		assertEquals("music", m_items.get(2).getSnippet().getTitle());
	}

	@Test
	public void settingsRoundTrip() {
		// The key is spelled as the app stores it; getRegionCode reads the same key.
		AppSetting.setStringSharedPref(m_context, "PreviewTumbnailRegion", "GB");
		AppSetting.setIntSharedPref(m_context, "count", 4);
		AppSetting.setBooleanSharedPref(m_context, "isNewVid", false);
		assertEquals("GB", AppSetting.getStringSharedPref(m_context, "PreviewTumbnailRegion", "IN"));
		assertEquals("GB", CommonUtils.getRegionCode(m_context));
		assertEquals(4, AppSetting.getIntSharedPref(m_context, "count", 0));
		assertFalse(AppSetting.getBooleanSharedPref(m_context, "isNewVid", true));
		assertEquals("d", AppSetting.getStringSharedPref(m_context, "absent", "d"));
		AppSetting.setStringSharedPref(m_context, "PreviewTumbnailSize", "Small");
		// "Small" is size index 0.
		assertEquals(0, CommonUtils.getSelectedThumbnailSize(m_context));
	}

	@Test
	public void customExceptionKeepsItsMessageAndCode() {
		Exception m_cause = new java.io.IOException("socket closed");
		CustomException m_wrapped = new CustomException("No internet connection", m_cause);
		assertEquals("No internet connection", m_wrapped.getErrorMessage());
		// Given a cause and no code, the code is SYSTEM_ERROR_CODE.
		assertEquals(ExceptionConstants.SYSTEM_ERROR_CODE, m_wrapped.getErrorCode());
		assertSame(m_cause, m_wrapped.getCause());
		CustomException m_custom = new CustomException("Server down", ExceptionConstants.CUSTOM_ERROR_CODE);
		assertEquals(ExceptionConstants.CUSTOM_ERROR_CODE, m_custom.getErrorCode());
		// An explicit code of 0 is kept, not replaced by that default.
		assertEquals(0, new CustomException("wrapped", 0, m_cause).getErrorCode());
	}
}
