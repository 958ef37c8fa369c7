/*
 * Runs one request sequence against the YouTube Data API, or against the app's own share and
 * preview-engine services, on a background thread, then hands the parsed result to a callback. A
 * constructor stores the action code, the URL or id and one of three callback types. call() starts
 * the thread, and run() dispatches on the action code to a single fetch method. Many methods GET a
 * JSON page, parse it with Gson into CategoryVo and, for video lists, fetch full video details by
 * comma-joined ids plus one batch request for channel thumbnails before calling the handler.
 * Authorised calls send the stored bearer token and pass the body through checkTokenValidity.
 */
package com.torvivel.prewatch.ws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.ChannelFieldNamePolicy;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.vo.CategoryChannelVo;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelItemsBaseVo;
import com.torvivel.prewatch.vo.ChannelItemsVo;
import com.torvivel.prewatch.vo.ErrorResponseVo;
import com.torvivel.prewatch.vo.ItemsChannelVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;
import com.torvivel.prewatch.vo.ResponseVo;
import com.torvivel.prewatch.vo.SnippetVo;
import com.torvivel.prewatch.vo.ThumbnailVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance performs at most one action, because a Thread can be started only once, so callers
 * build a new instance per request. The action code must match the callback given to the
 * constructor, since each constructor fills only one of the three handler fields and leaves the
 * others null.
 */
public class WebServiceCaller extends Thread {
	/**
	 * Scratch field written by getChannelIdsFromCategoryVo,
	 * getSubscriptionChannelIdsFromCategoryVo and getVideoDetailItems; after any of them it holds
	 * the last channel id read, while most other methods use a local of the same name.
	 */
	private String m_channelId;
	/**
	 * Written by getVideoDetailItems for each per-video channel request.
	 */
	private String m_urlChannel;
	/**
	 * m_url is a full request URL for most actions, but for actions 209 and 210 it is a channel id
	 * spliced into a fixed subscriptions URL, for 202 it is a prefix the access token is appended
	 * to, and unSubscribeForChannel overwrites it with the subscription id it finds. m_urlVideoId
	 * is the shared video id for sharing and is overwritten with a request URL by the detail
	 * methods; m_searchType is set only by the second constructor and read by action 212.
	 */
	private String m_url, m_urlFavorites, m_urlVideoId, m_searchType;
	/**
	 * Callback for every action except 216 and 217; set by the first, second and fourth
	 * constructors only.
	 */
	private PWHandler m_handler;
	/**
	 * Callback for action 217 only; it receives the parsed share response, or null when the upload
	 * raised a CustomException.
	 */
	private WSCallerTaskListener m_shareHandler;
	/**
	 * Callback for action 216 only, set by the constructor that takes a PreviewEngineHandler.
	 */
	private PreviewEngineHandler m_previewEngineHandler;
	/**
	 * Selects the branch in run(); left at 0 it would fetch a favorites-style list with
	 * getFavoriteVideoListNew.
	 */
	private int m_action = 0;
	private Context m_context;
	/**
	 * Scratch holder for the last video id read by the list methods that assign it rather than a
	 * local.
	 */
	private String m_videoId;
	/**
	 * Playlist id and video id written into the POST body by playListWatchLater (action 221);
	 * filled only by the fourth constructor.
	 */
	private String m_playListId,m_selectedVideoId;
	/**
	 * Content type handed to every HttpConnection.getData call in this class.
	 */
	private final String CONTENT_TYPE = "application/json";
	/**
	 * Comma-joined video ids built by getFavoriteVideoList, viewUploadItems and viewLikesItems and
	 * read by the account and detail methods to form a videos request, so one of the former must
	 * run first on the same instance.
	 */
	String joined = null;
	private boolean isFail = true;
	private boolean m_flag;
	/**
	 * Substring looked for in a CustomException message to decide whether run() starts the network
	 * check.
	 */
	private final String INTERNET="internet";
	/**
	 * These four share fields, with m_urlVideoId, are filled only by the share constructor and
	 * become the JSON parameters built by generateShareWSParam.
	 */
	private String m_videoTitle;
	private String m_videoDesc;
	private String m_videoTime;
	private String m_bundIdentifier;
	/**
	 * Next-page token saved by getPlayListVideos, viewActivitiesList and
	 * getChannelsUploadedVideoList before their list is replaced by a details response; the search
	 * and favorites paths keep it in a local of the same name instead.
	 */
	private String m_nextPageToken;
	
	
	/**
	 * Plain constructor for PWHandler actions that need only m_url; m_searchType stays null, so
	 * action 212 needs the next constructor instead.
	 */
	public WebServiceCaller(String p_url, PWHandler p_handler, int p_action,
			Context p_context) {
		super();
		m_url = p_url;
		m_handler = p_handler;
		m_action = p_action;
		m_context = p_context;
	}
	
	/**
	 * Used for action 212, where p_searchType picks which id type getRowIds collects and which
	 * details request follows: "video", "channel" or "playlist", compared ignoring case.
	 */
	public WebServiceCaller(String p_url, PWHandler p_handler, int p_action,
			Context p_context, String p_searchType) {
		super();
		m_url = p_url;
		m_handler = p_handler;
		m_action = p_action;
		m_context = p_context;
		m_searchType=p_searchType;
	}
	
	/**
	 * Used for action 216; the int argument is not stored or read, and m_handler stays null, so
	 * only the preview-engine branch can report through this instance.
	 */
	public WebServiceCaller(String p_url, PreviewEngineHandler p_handler, int p_action,
			Context p_context,int p_dummy) {
		super();
		m_url = p_url;
		m_previewEngineHandler = p_handler;
		m_action = p_action;
		m_context = p_context;
	}
	
	/**
	 * Used for action 221: m_url is the address the POST goes to, while the playlist id and
	 * selected video id end up in the request body.
	 */
	public WebServiceCaller(String p_url,String p_playListId,String p_selectedVideoId, PWHandler p_handler, int p_action,Context p_context) {
		super();
		m_url = p_url;
		m_playListId=p_playListId;
		m_selectedVideoId=p_selectedVideoId;
		m_handler = p_handler;
		m_action = p_action;
		m_context = p_context;
	}
	
	/**
	 * Used for action 217 only; m_url stays null, so any other action on this instance has no
	 * request address.
	 */
	public WebServiceCaller(String p_urlVideoId, String p_videoTitle,
			String p_videoDesc, String p_videoTime, String p_bundIdentifier,
			WSCallerTaskListener p_handler, int p_action, Context p_context) {
		super();
		m_urlVideoId = p_urlVideoId;
		m_videoTitle = p_videoTitle;
		m_videoDesc = p_videoDesc;
		m_videoTime = p_videoTime;
		m_bundIdentifier = p_bundIdentifier;
		m_shareHandler = p_handler;
		m_action = p_action;
		m_context = p_context;
	}

	/**
	 * Codes 0, 2, 3, 4 and 211 all run getFavoriteVideoListNew; a code with no branch ends the
	 * thread without calling any handler. Only CustomException and IOException are handled below;
	 * any other exception leaves run() uncaught.
	 */
	@Override
	public void run() {
		// No Runnable target is passed to super(), so Thread.run() has nothing to do; the real
		// work follows.
		super.run();
		try {
			if (m_action == 11) {
				getCategorySubItems();
			} else if (m_action == 12) {
				getMostPopularVideo();
			}else if (m_action == 201) {
				getChannelList();
			}else if (m_action == 208) {
				checkUsersSubscription();
			}else if (m_action == 205) {
				getChannelsUploadedVideoList();
			}else if (m_action == 0) {
				getFavoriteVideoListNew();
			}else if (m_action == 1) {
				viewUploadItems();
			}else if (m_action == 2) {
				getFavoriteVideoListNew();
			}else if (m_action == 3) {
				getFavoriteVideoListNew();
			}else if (m_action == 4) {
				getFavoriteVideoListNew();
			}else if (m_action == 5) {
				viewSubscriptionItems();
			}else if (m_action == 6) {
				viewPlayListItems();
			}else if (m_action == 202) {
				logOutSession();
			}else if (m_action == 203) {
				getRegionsList();
			}else if (m_action == 204) {
				viewBrowseChannelPlayListItems();
			}else if (m_action == 206) {
				viewChannelDetailPlayList();
			}else if (m_action == 207) {
				viewActivitiesList();
			}else if (m_action == 209) {
				subscribeForChannel();
			}else if (m_action == 210) {
				unSubscribeForChannel();
			}else if (m_action == 211) {
				getFavoriteVideoListNew();
			}else if (m_action == 223) {
				getPlayListVideos();
			}else if (m_action == 221) {
				playListWatchLater();
			}else if (m_action == 222) {
				likeDislike();
			}else if (m_action == 212)
			{
				// A search page without ids reaches the handler as an empty result; otherwise
				// m_searchType must be "video", "channel" or "playlist" (case-insensitive) for any
				// handler call to happen.
				List m_resultList=getRowIds(m_searchType);
				// Index 0 of the raw list is the parsed search page, hence the cast; its token is
				// read now because the details request below returns a separate response that does
				// not carry this page's token.
				CategoryChannelVo m_categoryChannelVo= (CategoryChannelVo)m_resultList.get(0);
				String m_nextPageToken=m_categoryChannelVo.getNextpagetoken();
				// Index 1 is the comma-joined id string, which is empty when the page has no items
				// or the search type matches none of the three names.
				if(m_resultList.get(1).toString().length()==0)
				{
					m_handler.onChange(new CategoryVo(), null);
				}
				else if(m_searchType.equalsIgnoreCase("video"))
				{
					// Example: a search page with videos on channels X, Y and X gives the CSV
					// "X,Y,X", one channels request, and a map with the two keys X and Y that
					// every detail row looks its channel up in.
					CategoryVo m_categoryVo=convertVoObject(m_categoryChannelVo);
					String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
					Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);
					// Second request: full details for ids such as "a,b,c" taken from the search
					// page.
					CategoryVo m_categoryVoVideo=getVideoDetails(m_resultList.get(1).toString());
					for (int i = 0; i < m_categoryVoVideo.getItemsList().size(); i++) {
						ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
						String m_channelId = m_categoryVoVideo.getItemsList().get(i)
								.getSnippet().getChannelId();
						ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
						ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
						m_channelItemVo.setId(m_channelId);
						SnippetVo m_snippetVo = new SnippetVo();
						m_snippetVo.setThumbnail(m_thumbNailImageVo);
						m_channelItemVo.setSnippet(m_snippetVo);
						m_listChannelItemVo.add(m_channelItemVo);
						// The detail list comes from a second request and may be shorter or
						// ordered differently than the search items, so each detail row takes
						// the thumbnail of its own channel.
						m_categoryVoVideo.getItemsList().get(i).setChannelItemsVos(m_listChannelItemVo);
					}
					// Puts the search page's token back so the screen can ask for the next page.
					m_categoryVoVideo.setNextpagetoken(m_nextPageToken);
					m_handler.onChange(m_categoryVoVideo, null);
				}
				else if(m_searchType.equalsIgnoreCase("channel"))
				{
					// Channel and playlist results are passed on with only the token added; no
					// thumbnail enrichment is done for them.
					CategoryVo m_categoryVoChannel=getChannelDetails(m_resultList.get(1).toString());
					m_categoryVoChannel.setNextpagetoken(m_nextPageToken);
					m_handler.onChange(m_categoryVoChannel, null);
				}
				else if(m_searchType.equalsIgnoreCase("playlist"))
				{
					CategoryVo m_categoryVoPlayList=getPlayListDetails(m_resultList.get(1).toString());
					m_categoryVoPlayList.setNextpagetoken(m_nextPageToken);
					m_handler.onChange(m_categoryVoPlayList, null);
				}
			}
			else if (m_action == 213)
			{
				getVideoDetailByVideoId();
			}
			else if (m_action == 214)
			{
				getFirstVideoByPlayListId();
			}
			else if (m_action == 215)
			{
				getSimilarVideos();
			}
			else if (m_action == 216) 
			{
				updatePreviewEngine();
			}
			else if (m_action == 217) 
			{
				getVideoSharing();
			}
		} catch (final CustomException p_e) {
			// The network check runs on a new thread that prepares its own Looper, giving it a
			// message loop; Looper.loop() then blocks, so that helper thread keeps running after
			// the check returns.
			new Thread() {
				public void run() {
					Looper.prepare();
					if(p_e.getErrorMessage()!=null && p_e.getErrorMessage().contains(INTERNET))
						CommonUtils.isNetConnectedCheck(m_context);
					Looper.loop();
				}
			}.start();
			// Holds this worker thread for 4000 ms before logging and ending; an interrupt only
			// cuts the pause short.
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
			}
			CustomLogHandler.printErrorlog(p_e);
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
		}

	}
	
	
	
	
	
	
	
	/**
	 * Starts the worker thread, so the handler is called from that thread rather than the
	 * caller's; a second call on the same instance makes Thread.start throw
	 * IllegalThreadStateException.
	 */
	public void call() {
		start();
	}
	
	/**
	 * Get url from first Video.
	 * */
	public void getFirstVideoByPlayListId() throws CustomException,
			ClientProtocolException, IOException {
		// m_url must be a playlist-items request; only the first item's contentDetails video id is
		// used.
		DefaultHttpClient m_httpClient = new DefaultHttpClient();
		HttpGet m_httpGet = new HttpGet(m_url);
		HttpResponse m_httpResponse = m_httpClient.execute(m_httpGet);
		HttpEntity m_httpEntity = m_httpResponse.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_output, CategoryVo.class);
		
		// An empty or missing item list reaches the handler as an empty CategoryVo instead of a
		// second request.
		if(m_categoryVo.getItemsList()!=null && !m_categoryVo.getItemsList().isEmpty()){
			String m_videoId=m_categoryVo.getItemsList().get(0).getContentdetails().getVideoId();
			// Second request asks the videos endpoint for at most one result: the details of that
			// first video.
			final String m_jsonString = HttpConnection.getData(String.format("https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&maxResults=1&id="
					+ m_videoId + "&key=YOUR_API_KEY"), null,
					CONTENT_TYPE);
			m_gson =  new GsonBuilder().setFieldNamingStrategy(
					new PreWatchFieldNamePolicy()).create();
			CategoryVo m_videoCategoryVo = m_gson.fromJson(m_jsonString, CategoryVo.class);
			m_handler.onChange(m_videoCategoryVo, null);
		}else m_handler.onChange(new CategoryVo(), null);
	}
	
	/**
	 * Asks the preview engine service for an update, sending the stored timestamp.
	 * 
	 * */
	public void updatePreviewEngine(){
		// Every failure here, including a file, network or parse error, is printed and swallowed,
		// so the preview-engine handler is called only on success.
		try{
			
			
			// get last modified timeStamp from app preference.
			File m_previewEngineFile = new File(
					(AppConstant.APP_STORAGE_DIRECTORY + File.separator + "prewatch"),
					"prewatch.html");
			
			// Without the local prewatch.html file the stored timestamp is reset to the default
			// string, so the request below sends that default rather than the last saved value.
			if (!m_previewEngineFile.exists()) {
				AppSetting.setStringSharedPref(m_context,
						"previewEngineTimeStampVar",
						"0123456789");
					}

			// The default argument matches the value written above, so a missing preference and a
			// missing file produce the same request.
			String m_currentTimeStamp = AppSetting.getStringSharedPref(m_context,
			"previewEngineTimeStampVar", "0123456789");
			
			
			HttpPost post = new HttpPost(PreWatchConstant.PREVIEW_ENGINE_WS_URL);
			// Body is a one-field JSON object; for a stored value "abc" it becomes {"sTS":"abc"}.
			StringEntity se = new StringEntity("{\"sTS\":\""+m_currentTimeStamp+"\"}");
			post.setEntity(se);
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse m_httpResponse = client.execute(post);
			HttpEntity m_httpEntity = m_httpResponse.getEntity();
			
			String m_jsonString = EntityUtils.toString(m_httpEntity);
			
			Gson m_gson = new GsonBuilder()
					.setFieldNamingStrategy(new PreWatchFieldNamePolicy())
					.create();
			PreviewEngineResponseVo previewEngineResponseVo = m_gson.fromJson(m_jsonString,
					PreviewEngineResponseVo.class);
			
			// The parsed response goes to the preview-engine handler; m_handler is not used by
			// this action.
			m_previewEngineHandler.onChange(previewEngineResponseVo, null);
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Get Details about Video by Video id
	 * */
	public void getVideoDetailByVideoId() throws CustomException,
			ClientProtocolException, IOException {
		// m_url must already hold the complete videos request; the body is parsed and passed on
		// without a token check or thumbnail enrichment.
		DefaultHttpClient m_httpClient = new DefaultHttpClient();
		HttpGet m_httpGet = new HttpGet(m_url);
		HttpResponse m_httpResponse = m_httpClient.execute(m_httpGet);
		HttpEntity m_httpEntity = m_httpResponse.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_output, CategoryVo.class);
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Share Selected Video. hit webservice
	 * */
	public void getVideoSharing() throws CustomException,
			ClientProtocolException, IOException {
		try {

			// Parameters come from the fields filled by the share constructor.
			String m_data = generateShareWSParam();
			CustomLogHandler.printInfolog("", "===url==="
					+ "https://share-service.example/ws/prewatch/add_vid_info");
			CustomLogHandler.printInfolog("", "===data==" + m_data);
			String m_response =null;
			// With an image path set, the upload carries that file under the part name
			// "vid_image"; otherwise the same request is sent with a null file path.
			if (PreWatchConstant.IMAGE_PATH != null) {
			m_response = FileUploader.submitData(
					"https://share-service.example/ws/prewatch/add_vid_info", m_data,
					"vid_image", PreWatchConstant.IMAGE_PATH);
			}
			else {
			m_response = FileUploader.submitData(
					"https://share-service.example/ws/prewatch/add_vid_info", m_data,
					"vid_image", null);
			}
			// A null response from the uploader produces no callback at all.
			if (m_response != null) {
				Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
								new PreWatchFieldNamePolicy()).create();
				ResponseVo m_responseVo = m_gson.fromJson(m_response,
						ResponseVo.class);  
				m_shareHandler.onPostExecute(m_responseVo);
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
			// A failed upload reaches the screen as no result.
			m_shareHandler.onPostExecute(null);
		}catch (Throwable m_e) {
			CustomLogHandler.printErrorlog(m_e);
		}
	}
	
	/**
	 * generate parameter for Share Video
	 * 
	 * */
	public String generateShareWSParam() throws CustomException {
		// Builds the share request from five key/value pairs in a fixed key order; the key
		// spellings must match what the service expects.
		ArrayList<RequestParametersVo> m_reqParamVoList = new ArrayList<RequestParametersVo>();
		m_reqParamVoList.add(new RequestParametersVo("vid", m_urlVideoId));
		m_reqParamVoList.add(new RequestParametersVo("vid_title", m_videoTitle));
		m_reqParamVoList.add(new RequestParametersVo("vid_desc", m_videoDesc));
		m_reqParamVoList.add(new RequestParametersVo("time", m_videoTime));
		m_reqParamVoList.add(new RequestParametersVo("bund_identifire", m_bundIdentifier));
		return generateRequestData(m_reqParamVoList);
	}
	
	/**
	 * Null entries in the list are skipped. With org.json, putting a null value removes the key,
	 * and a repeated key keeps the later value; for example ("vid","a1") and ("time","3") become a
	 * JSON object with those two string fields.
	 */
	public static String generateRequestData(ArrayList<RequestParametersVo> p_paramVoList) throws CustomException {
		JSONObject m_jsonObj = new JSONObject();
		try {
			for (RequestParametersVo m_requestParameter : p_paramVoList) {
				if (m_requestParameter != null) {
					m_jsonObj.put(m_requestParameter.getParamKey(), m_requestParameter.getParamValue());
				}
			}

			return m_jsonObj.toString();
		} catch (JSONException p_e) {
			// A JSON error is rethrown as a CustomException carrying the system error code.
			throw new CustomException(
					"Json error occured while bind Request Data parameter",
					ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		}
	}

	
	/**
	 * Method to get id's from Search API.
	 * 
	 **/
	public List getRowIds(String p_source) throws CustomException
	, ClientProtocolException, IOException
	{
		// Returns a raw two-element list: index 0 is the parsed search page (null if the body
		// parses to nothing), index 1 is the comma-joined id string.
		List m_resultList=new ArrayList();
		
		StringBuffer m_idBuffer=new StringBuffer();
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);

		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity httpEntity = response.getEntity();
		String output = EntityUtils.toString(httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		// The search page is stored before any ids are read, so callers can take the next-page
		// token even when no ids are found.
		CategoryChannelVo m_categoryChannelVo = gson.fromJson(output, CategoryChannelVo.class);
		m_resultList.add(m_categoryChannelVo); 
		//to pass nextpagetoken

		if(m_categoryChannelVo!=null && m_categoryChannelVo.getItemsList()!=null)
		{
			// For each item the id of the requested type is appended, with a comma before every id
			// but the first; ids v1, v2, v3 give "v1,v2,v3". An unrecognised p_source leaves the
			// buffer empty, and p_source must not be null while the page has items.
			for(int i=0; i<m_categoryChannelVo.getItemsList().size(); i++)
			{
				if(p_source.equalsIgnoreCase("video"))
				{
					if(i==0)
					{
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getVideoId());
					}
					else
					{
						m_idBuffer.append(",");
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getVideoId());
					}
				}
				else if(p_source.equalsIgnoreCase("channel"))
				{
					if(i==0)
					{
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getChannelId());
					}
					else
					{
						m_idBuffer.append(",");
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getChannelId());
					}
				}
				else if(p_source.equalsIgnoreCase("playlist"))
				{
					if(i==0)
					{
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getPlaylistId());
					}
					else
					{
						m_idBuffer.append(",");
						m_idBuffer.append(m_categoryChannelVo.getItemsList().get(i).getCid().getPlaylistId());
					}
				}
			}
		}
		
		// The string is added even when empty, so index 1 always exists.
		m_resultList.add(m_idBuffer.toString());
		
		return m_resultList;
	}
	
	
	/**
	 * function to convert CategoryChannelVo to CategoryVo.
	 * 
	 * */
	public CategoryVo convertVoObject(CategoryChannelVo p_categoryChannelVo) throws CustomException
	{
		// Copies each search item field by field into an ItemsVo, then the page-level fields, so
		// methods that expect CategoryVo can read the search result.
		CategoryVo m_categoryVo=new CategoryVo();
		try
		{
			ArrayList<ItemsVo> m_itemVoArrList=new ArrayList<ItemsVo>();
			for(int i=0; i<p_categoryChannelVo.getItemsList().size();i++)
			{
				ItemsVo m_itemsVo = new ItemsVo();
				ItemsChannelVo m_channelItemVo=p_categoryChannelVo.getItemsList().get(i);
				m_itemsVo.setChannelItemsVos(m_channelItemVo.getChannelItemsVos());
				m_itemsVo.setContentdetails(m_channelItemVo.getContentdetails());
				m_itemsVo.setEtag(m_channelItemVo.getEtag());
				m_itemsVo.setKind(m_channelItemVo.getKind());
				m_itemsVo.setSelectedForPreview(m_channelItemVo.isSelectedForPreview());
				m_itemsVo.setSnippet(m_channelItemVo.getSnippet());
				m_itemsVo.setStatistics(m_channelItemVo.getStatistics());
				m_itemsVo.setVideoPreview(m_channelItemVo.getVideoPreviewVo());
				m_itemVoArrList.add(m_itemsVo);
			}
			
			m_categoryVo.setEtag(p_categoryChannelVo.getEtag());
			m_categoryVo.setItemsList(m_itemVoArrList);
			m_categoryVo.setKind(p_categoryChannelVo.getKind());
			m_categoryVo.setNextpagetoken(p_categoryChannelVo.getNextpagetoken());
			m_categoryVo.setPageInfoVo(p_categoryChannelVo.getPageInfoVo());
			m_categoryVo.setPageToken(p_categoryChannelVo.getPageToken());
			m_categoryVo.setPreviouspagetoken(p_categoryChannelVo.getPreviouspagetoken());
			return m_categoryVo;
		}
		catch(Exception e)
		{
			// Any exception during the copy, for example a null input or item list, yields an
			// empty CategoryVo instead of a partly filled one.
			m_categoryVo = new CategoryVo();
		}
		
		
		return m_categoryVo;
	}
	
	
	/**
	 * Function to fetch Video details.
	 * 
	 * */
	public CategoryVo getVideoDetails(String p_videoIds) throws CustomException {
		// Sets m_urlVideoId to the request URL as a side effect; that field is also the video id
		// for sharing, so detail calls and sharing must not be mixed on one instance.
		CategoryVo m_categoryVo = new CategoryVo();
		String m_jsonString;
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		// p_videoIds is a comma-joined list such as "a,b,c"; all ids go in one request.
		m_urlVideoId = "https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&id="
				+ p_videoIds + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);
    	m_categoryVo = m_gson.fromJson(m_jsonString, CategoryVo.class);

		return m_categoryVo;

	}
	
	/**
	 * Same pattern as getVideoDetails for channel ids, capped at 20 results per request; it also
	 * overwrites m_urlVideoId.
	 */
	public CategoryVo getChannelDetails(String p_channelIds) throws CustomException {
		CategoryVo m_categoryVo = new CategoryVo();
		String m_jsonString;
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		m_urlVideoId = "https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&maxResults=20&id="
				+ p_channelIds + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);
    	m_categoryVo = m_gson.fromJson(m_jsonString, CategoryVo.class);

		return m_categoryVo;

	}
	
	/**
	 * Same pattern for playlist ids; it also overwrites m_urlVideoId.
	 */
	public CategoryVo getPlayListDetails(String p_playListIds) throws CustomException {
		CategoryVo m_categoryVo = new CategoryVo();
		String m_jsonString;
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		m_urlVideoId = "https://www.googleapis.com/youtube/v3/playlists?part=id,snippet,contentDetails&id="
				+ p_playListIds + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);
    	m_categoryVo = m_gson.fromJson(m_jsonString, CategoryVo.class);

		return m_categoryVo;

	}

	/**
	 * Method to get Youtube categoryvideo list via web service call.
	 */
	public void getCategorySubItems() throws CustomException {
		// Direct pass-through: m_url is fetched, parsed into CategoryVo and handed on unchanged.
		String m_jsonString = HttpConnection.getData(m_url, null, CONTENT_TYPE);

		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);
		m_handler.onChange(m_categoryVo, null);
		

	}
	
	/**
	 * Function to get all Channel Ids from CategoryVo.
	 * 
	 * */
	public String getChannelIdsFromCategoryVo(CategoryVo p_categoryVo) throws CustomException
	{
		// Returns "" for a null page or a null item list. Duplicates are kept: items on channels
		// A, B, A give "A,B,A". Each item needs a snippet. The join is redone after each id, so
		// the last pass holds the full list, and every id read is also written to the m_channelId
		// field.
		ArrayList<String> m_channelIdList = new ArrayList<String>();
		String m_allChannelIds="";
		if(p_categoryVo!=null && p_categoryVo.getItemsList()!=null)
		{
			for (int i = 0; i < p_categoryVo.getItemsList().size(); i++) {
				m_channelId = p_categoryVo.getItemsList().get(i).getSnippet()
						.getChannelId();
				m_channelIdList.add(m_channelId);
				m_allChannelIds = TextUtils.join(",", m_channelIdList);
			}
			return m_allChannelIds;
		}
		else
			return m_allChannelIds;
	}
	
	
	/**
	 * Function to get all Channel Ids from Users Subscription items.
	 * 
	 * */
	public String getSubscriptionChannelIdsFromCategoryVo(CategoryVo p_categoryVo) throws CustomException
	{
		// Reads the channel id from each subscription's snippet resource; unlike the method above
		// there is no null check, so the page and its item list must be non-null.
		ArrayList<String> m_channelIdList = new ArrayList<String>();
		String m_allChannelIds="";
		
		for (int i = 0; i < p_categoryVo.getItemsList().size(); i++) {
			m_channelId = p_categoryVo.getItemsList().get(i).getSnippet().getResource()
					.getChannelId();
			m_channelIdList.add(m_channelId);
			m_allChannelIds = TextUtils.join(",", m_channelIdList);
		}
		
		return m_allChannelIds;
	}

	/**
	 * Function to get the image thumbnail of channel..
	 * 
	 * */
	public Map<String, ThumbnailVo> getChannelThumbnailList(String p_channelIdCsv) throws CustomException {

		// Fetches every channel in p_channelIdCsv with one request and maps channel id to snippet
		// thumbnail. A repeated id in the response keeps the later thumbnail, and a channel
		// missing from the response has no key, so callers' map.get returns null for it.
		Map<String, ThumbnailVo> m_thumbnailMap = new HashMap<String, ThumbnailVo>();
		String m_jsonString;
		ChannelItemsBaseVo m_channelItemsBaseVo = new ChannelItemsBaseVo();
		m_jsonString = HttpConnection
				.getData(
						"https://www.googleapis.com/youtube/v3/channels?part=id,snippet&id="
								+ p_channelIdCsv + "&key=YOUR_API_KEY", null, CONTENT_TYPE);
		// The response is parsed into ChannelItemsBaseVo with ChannelFieldNamePolicy rather than
		// PreWatchFieldNamePolicy, matching that value object's field names.
		Gson m_channelGson = new GsonBuilder().setFieldNamingStrategy(
				new ChannelFieldNamePolicy()).create();
		m_channelItemsBaseVo = m_channelGson.fromJson(m_jsonString,
				ChannelItemsBaseVo.class);

		for (int i = 0; i < m_channelItemsBaseVo.getChannelItemsVo().size(); i++) {
			String m_channelIdKey = m_channelItemsBaseVo.getChannelItemsVo().get(
					i).getId();
			ThumbnailVo m_thumbnailVoMapValue = m_channelItemsBaseVo
					.getChannelItemsVo().get(i).getSnippet().getThumbnail();

			m_thumbnailMap.put(m_channelIdKey, m_thumbnailVoMapValue);
		}

		return m_thumbnailMap;

	}

	/**
	 * Get most popular videos list via web service call.
	 */
	public void getMostPopularVideo() throws CustomException {
		// The popular-videos page already holds full video snippets, so no separate details
		// request is made before the thumbnail lookup.
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);

		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);

		String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
		Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);

		// Each item gets a new one-element ChannelItemsVo list holding only its channel id and
		// thumbnail, so the view can show the channel image next to the video.
		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
			String m_channelId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getChannelId();
			ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
			ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
			m_channelItemVo.setId(m_channelId);
			SnippetVo m_snippetVo = new SnippetVo();
			m_snippetVo.setThumbnail(m_thumbNailImageVo);
			m_channelItemVo.setSnippet(m_snippetVo);
			m_listChannelItemVo.add(m_channelItemVo);
			m_categoryVo.getItemsList().get(i)
					.setChannelItemsVos(m_listChannelItemVo);
		}
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Get Favorite list video list via web service call.
	 */
	public void getFavoriteVideoList() throws CustomException {
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);

		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);
		ArrayList<String> m_list = new ArrayList<String>();
		// Playlist URL built from the stored favorites playlist id; this method itself does not
		// request it.
		m_urlFavorites = "https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY&playlistId="
				+ CommonUtils.getStringPref(m_context,
						"accountTokenFavVideo", "");
		// Collects every item's resource video id into the joined field that viewAccountItems
		// reads.
		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			m_videoId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getResource().getVideoid();
			m_list.add(m_videoId);
			joined = TextUtils.join(",", m_list);
		}
		CommonUtils.getStringPref(m_context,
				"videoidstrings", joined);
		// viewAccountItems then requests details for the ids in joined and calls the handler.
		viewAccountItems();
		
	}
	
	/**
	 * Get Favorite list video list via web service call.
	 */
	public void getFavoriteVideoListNew() throws CustomException,
			ClientProtocolException, IOException {
		String m_output = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		// The stored OAuth token goes into a Bearer Authorization header; an empty preference
		// sends "Bearer " with nothing after it.
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		httpGet.setHeader("Authorization", "Bearer " + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		boolean m_isValidToken=true;
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		if (m_httpEntity != null) {
			m_output = EntityUtils.toString(m_httpEntity);
			// When the body is the invalid-credentials error, checkTokenValidity clears the token,
			// sends the user to sign in and returns false, and no handler call follows.
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			// The token is read before m_categoryVo is replaced by the details response, then
			// restored before the handler call.
			String m_nextPageToken=m_categoryVo.getNextpagetoken();
			ArrayList<String> m_videoIdList = new ArrayList<String>();
			String m_videoIdCsv = "";
			if (m_categoryVo != null && m_categoryVo.getItemsList() != null) {
				// The playlist items carry only resource video ids; those ids are joined and one
				// details request fetches full data for all of them.
				for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
					String m_videoId = m_categoryVo.getItemsList().get(i)
							.getSnippet().getResource().getVideoid();
					m_videoIdList.add(m_videoId);
					m_videoIdCsv = TextUtils.join(",", m_videoIdList);
				}
				m_categoryVo = getVideoDetails(m_videoIdCsv);

				String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
				Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);

				// Thumbnail enrichment runs over the details list, not the original playlist
				// items.
				for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
					ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
					String m_channelId = m_categoryVo.getItemsList().get(i)
							.getSnippet().getChannelId();
					ThumbnailVo m_thumbNailImageVo = m_thumbnailMap
							.get(m_channelId);
					ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
					m_channelItemVo.setId(m_channelId);
					SnippetVo m_snippetVo = new SnippetVo();
					m_snippetVo.setThumbnail(m_thumbNailImageVo);
					m_channelItemVo.setSnippet(m_snippetVo);
					m_listChannelItemVo.add(m_channelItemVo);
					m_categoryVo.getItemsList().get(i)
							.setChannelItemsVos(m_listChannelItemVo);
				}
			}
			m_categoryVo.setNextpagetoken(m_nextPageToken);
			m_handler.onChange(m_categoryVo, null);
		}
	}
	
	/**
	 * Get play list videos with their details via web service call.
	 */
	public void getPlayListVideos() throws CustomException,
			ClientProtocolException, IOException {
		
		// Unauthenticated GET with no token check; the flow is otherwise the same as
		// getFavoriteVideoListNew: collect ids, fetch details, attach channel thumbnails, restore
		// the token.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();

			String m_output = EntityUtils.toString(m_httpEntity);
			Gson gson = new GsonBuilder().setFieldNamingStrategy(
					new PreWatchFieldNamePolicy()).create();

			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			// Kept in the field because m_categoryVo is replaced by the details response below.
			m_nextPageToken=m_categoryVo.getNextpagetoken();
			ArrayList<String> m_list = new ArrayList<String>();
			String m_videoIdCsv="";
			if (m_categoryVo != null && m_categoryVo.getItemsList() != null) {
				for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
					m_videoId = m_categoryVo.getItemsList().get(i)
							.getSnippet().getResource().getVideoid();
					m_list.add(m_videoId);
					m_videoIdCsv = TextUtils.join(",", m_list);
				}
			}

			// With no items the CSV stays "" and the details request is still sent with an empty
			// id list.
			m_categoryVo = getVideoDetails(m_videoIdCsv);
			
			String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
			Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);
			
			for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
				ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
				String m_channelId = m_categoryVo.getItemsList().get(i)
						.getSnippet().getChannelId();
				ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
				ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
				m_channelItemVo.setId(m_channelId);
				SnippetVo m_snippetVo = new SnippetVo();
				m_snippetVo.setThumbnail(m_thumbNailImageVo);
				m_channelItemVo.setSnippet(m_snippetVo);
				m_listChannelItemVo.add(m_channelItemVo);
				m_categoryVo.getItemsList().get(i)
						.setChannelItemsVos(m_listChannelItemVo);
			}
			m_categoryVo.setNextpagetoken(m_nextPageToken);
			m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * View upload items
	 */
	public void viewUploadItems() throws CustomException {
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);

		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);
		ArrayList<String> m_list = new ArrayList<String>();
		// For each item the URL is rebuilt from the stored upload playlist id and the item's video
		// id is added to joined; with no items, m_urlFavorites keeps its previous value.
		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {

			m_urlFavorites = "https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY&playlistId="
					+ CommonUtils.getStringPref(m_context,
							"accountTokenUploadVideo", "");
			m_videoId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getResource().getVideoid();
			m_list.add(m_videoId);
			joined = TextUtils.join(",", m_list);
		}
		CommonUtils.getStringPref(m_context,
				"videoidstrings", joined);

		// A null m_urlFavorites, which happens when no item was read on a fresh instance, reaches
		// the handler as an empty CategoryVo.
		if (m_urlFavorites != null) {
			HttpConnection.getData(m_urlFavorites,
					null, CONTENT_TYPE);

			// The handler result comes from viewAccountItems, which requests details for joined.
			viewAccountItems();

		} else {
			m_handler.onChange(new CategoryVo(), null);
		}

	}

	/**
	 * View likes item.
	 * 
	 * */
	public void viewLikesItems() throws CustomException {
		// Same flow as viewUploadItems, but the URL is built from the stored liked-videos playlist
		// id.
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);

		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);
		ArrayList<String> m_list = new ArrayList<String>();
		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			m_urlFavorites = "https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY&playlistId="
					+ CommonUtils.getStringPref(m_context,
							"accountTokenLikedVideo", "");
			m_videoId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getResource().getVideoid();
			m_list.add(m_videoId);
			joined = TextUtils.join(",", m_list);
		}
		CommonUtils.getStringPref(m_context,
				"videoidstrings", joined);

		if (m_urlFavorites != null) {
			HttpConnection.getData(m_urlFavorites,
					null, CONTENT_TYPE);

			viewAccountItems();

		} else {
			m_handler.onChange(new CategoryVo(), null);
		}
	}

	/**
	 * viewPlayListItems here.
	 * 
	 * */
	public void viewPlayListItems() throws CustomException,
			ClientProtocolException, IOException {
		// Authorised GET whose parsed body goes to the handler unchanged once the token check
		// passes.
		String m_output = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		httpGet.setHeader("Authorization", "Bearer " + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		boolean m_isValidToken=true;
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		if (m_httpEntity != null) {
			m_output = EntityUtils.toString(m_httpEntity);
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			m_handler.onChange(m_categoryVo, null);
		}
	}

	/**
	 * Method to logout active google account.
	 */
	public void logOutSession() throws CustomException,
			ClientProtocolException, IOException {
		// The current access token is appended directly to m_url to form the request.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		HttpGet httpGet = new HttpGet(m_url + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		// The stored token is cleared after the request whatever the response says, so later
		// authorised calls send an empty Bearer value.
		CommonUtils.setStringPref(m_context,
				"AuthorizationBearer", "");

		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * getChannelList.
	 * 
	 * */
	public void getChannelList() throws CustomException,
			ClientProtocolException, IOException {
		// Plain unauthenticated GET; the parsed page goes to the handler unchanged.
		// viewChannelDetailPlayList, viewBrowseChannelPlayListItems and getRegionsList follow the
		// same pattern.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();

		String m_output = EntityUtils.toString(m_httpEntity);

		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);

		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Method to get detail for channel play list.
	 */
	public void viewChannelDetailPlayList() throws CustomException,
			ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * getActivityList here.
	 * 
	 * */
	public void viewActivitiesList() throws CustomException,
			ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();

		String m_output = EntityUtils.toString(m_httpEntity);

		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		// Saved in the field before the list is replaced by video details.
		m_nextPageToken=m_categoryVo.getNextpagetoken();
		ArrayList<String> m_list = new ArrayList<String>();
		String m_videoIdCsv = "";
		
		if (m_categoryVo != null && m_categoryVo.getItemsList() != null) {
			// An activity yields a video id either from an upload or from a playlist item
			// resource; activities of other kinds add nothing, so the details list can be shorter
			// than the activity list.
			for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
				ItemsVo m_itemVo = m_categoryVo.getItemsList().get(i);
				if (m_itemVo.getContentdetails() != null && m_itemVo.getContentdetails().getUpload() != null && m_itemVo.getContentdetails().getUpload().getVideoId()!=null) {
					
					m_videoId = m_itemVo.getContentdetails().getUpload().getVideoId();
					m_list.add(m_videoId);
				}else if(m_itemVo.getContentdetails() != null && m_itemVo.getContentdetails().getPlaylistItem() !=null
						&& m_itemVo.getContentdetails().getPlaylistItem().getResource() != null 
						&& m_itemVo.getContentdetails().getPlaylistItem().getResource().getVideoid()!=null)
				{
					m_videoId = m_itemVo.getContentdetails().getPlaylistItem().getResource().getVideoid();
					m_list.add(m_videoId);
				}
				// The join is redone on every pass, even when nothing was added; the final value
				// covers all collected ids.
				m_videoIdCsv = TextUtils.join(",", m_list);
			}
		}
		m_categoryVo = getVideoDetails(m_videoIdCsv);

		String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
		Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);

		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
			String m_channelId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getChannelId();
			ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
			ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
			m_channelItemVo.setId(m_channelId);
			SnippetVo m_snippetVo = new SnippetVo();
			m_snippetVo.setThumbnail(m_thumbNailImageVo);
			m_channelItemVo.setSnippet(m_snippetVo);
			m_listChannelItemVo.add(m_channelItemVo);
			m_categoryVo.getItemsList().get(i)
					.setChannelItemsVos(m_listChannelItemVo);
		}
		m_categoryVo.setNextpagetoken(m_nextPageToken);
		m_handler.onChange(m_categoryVo, null);
	}
	
	/**
	 * Get the uploaded videos of a channel.
	 * 
	 * */
	public void getChannelsUploadedVideoList() throws CustomException,
			ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();

		String m_output = EntityUtils.toString(m_httpEntity);

		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		// Saved before the list is replaced by video details.
		m_nextPageToken=m_categoryVo.getNextpagetoken();
		ArrayList<String> m_list = new ArrayList<String>();
		String m_videoIdCsv = "";
		
		if (m_categoryVo != null && m_categoryVo.getItemsList() != null) {
			// Items are read as playlist items: each needs a snippet with a resource, whose video
			// id is collected.
			for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
				m_videoId = m_categoryVo.getItemsList().get(i)
						.getSnippet().getResource().getVideoid();
				m_list.add(m_videoId);
				m_videoIdCsv = TextUtils.join(",", m_list);
			}
		}
		m_categoryVo = getVideoDetails(m_videoIdCsv);

		String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
		Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);

		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
			String m_channelId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getChannelId();
			ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
			ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
			m_channelItemVo.setId(m_channelId);
			SnippetVo m_snippetVo = new SnippetVo();
			m_snippetVo.setThumbnail(m_thumbNailImageVo);
			m_channelItemVo.setSnippet(m_snippetVo);
			m_listChannelItemVo.add(m_channelItemVo);
			m_categoryVo.getItemsList().get(i)
					.setChannelItemsVos(m_listChannelItemVo);
		}
		m_categoryVo.setNextpagetoken(m_nextPageToken);
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Method to get all play list for channel.
	 */
	public void viewBrowseChannelPlayListItems() throws CustomException,
			ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Get the regions list.
	 */
	public void getRegionsList() throws CustomException,
			ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		CategoryVo m_categoryVo = gson.fromJson(m_output, CategoryVo.class);
		m_handler.onChange(m_categoryVo, null);
	}

	/**
	 * Fetches the user's subscription with the stored access token; an
	 * invalid token sends the user back to sign in.
	 */
	public void checkUsersSubscription() throws CustomException,
			ClientProtocolException, IOException {
		// Authorised GET; the parsed subscription page goes to the handler only when the token
		// check passes, with no further processing.
		String m_output = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		httpGet.setHeader("Authorization", "Bearer " + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		boolean m_isValidToken=true;
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		if (m_httpEntity != null) {
			m_output = EntityUtils.toString(m_httpEntity);
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			m_handler.onChange(m_categoryVo, null);
		}
	}

	/**
	 * subscribeForChannel.
	 * 
	 * */
	public void subscribeForChannel() throws CustomException,
			ClientProtocolException, IOException {
		// POST to the subscriptions endpoint; here m_url carries the channel id to subscribe to,
		// not a URL.
		HttpPost post = new HttpPost("https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&fields=contentDetails,id,snippet&key=YOUR_API_KEY");
		StringBuffer m_requestBody = new StringBuffer();
		// For channel id "UCx" the body reads
		// {"snippet":{"resourceId":{"kind":"youtube#channel","channelId":"UCx"}}}.
		m_requestBody.append("{\"snippet\":{\"resourceId\":{\"kind\":\"youtube#channel\"");
		m_requestBody.append(",");
		m_requestBody.append("\"channelId\":\"" + m_url + "\"}}}");
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		post.setHeader("Authorization", "Bearer " + m_accessToken);

		post.setHeader("Content-Type", "application/json");
		post.setHeader("X-JavaScript-User-Agent", "Google APIs Explorer");
		StringEntity se;
		se = new StringEntity(m_requestBody.toString());

		post.setEntity(se);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(post);
		HttpEntity m_httpEntity = response.getEntity();
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		boolean m_isValidToken=true;
		if (m_httpEntity != null) {
			// The body is read here for the token check, so the HttpResponse handed to the handler
			// has already had its entity consumed; its status line is still available.
			String  m_output = EntityUtils.toString(m_httpEntity);
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			// The handler receives the raw HttpResponse rather than a parsed CategoryVo.
			m_handler.onChange(response, null);
		}
		
	}

	/**
	 * likeDislike.
	 * 
	 * */
	public void likeDislike() throws CustomException,
			ClientProtocolException, IOException {
		// m_url is the complete rating request; the POST carries no body, only the token and
		// headers.
		HttpPost post = new HttpPost(m_url);
		
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		post.setHeader("Authorization", "Bearer " + m_accessToken);

		post.setHeader("Content-Type", "application/json");
		post.setHeader("X-JavaScript-User-Agent", "Google APIs Explorer");

		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(post);
		HttpEntity m_httpEntity = response.getEntity();
		// With no entity there is nothing to check, so the response is passed on directly;
		// otherwise it is passed on only if the token check passes.
		if (m_httpEntity != null) {
			String m_output = EntityUtils.toString(m_httpEntity);
			Gson gson = new GsonBuilder().setFieldNamingStrategy(
					new PreWatchFieldNamePolicy()).create();
			if (checkTokenValidity(gson, m_output))
				m_handler.onChange(response, null);
		}else
			m_handler.onChange(response, null);
	}

	/**
	 * unSubscribeForChannel.
	 * 
	 * */
	public void unSubscribeForChannel() throws CustomException,
			ClientProtocolException, IOException {
		// Step one: look up the user's own subscription to the channel whose id is in m_url.
		String m_httpUrlUnsub = "https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&forChannelId="
				+ m_url + "&mine=true&key=YOUR_API_KEY";
		String m_output = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_httpUrlUnsub);
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		httpGet.setHeader("Authorization", "Bearer " + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		boolean m_isValidToken=true;
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		if (m_httpEntity != null) {
			m_output = EntityUtils.toString(m_httpEntity);
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			if (m_categoryVo.getItemsList() != null
					&& !m_categoryVo.getItemsList().isEmpty()
					&& m_categoryVo.getItemsList().get(0) != null) {
				// The first matching subscription id replaces m_url and becomes the target of the
				// DELETE.
				m_url = m_categoryVo.getItemsList().get(0).getId();

				HttpDelete httpDelete = new HttpDelete(
						"https://www.googleapis.com/youtube/v3/subscriptions?key=YOUR_API_KEY&id="
								+ m_url);
				httpDelete.setHeader("Authorization", "Bearer " + m_accessToken);
				httpDelete.setHeader("Content-Type", "application/json");
				httpDelete.setHeader("X-JavaScript-User-Agent",
						"Google APIs Explorer");
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse httpResponse = client.execute(httpDelete);
				// The handler receives the DELETE's HttpResponse.
				m_handler.onChange(httpResponse, null);
			} else {
				// No subscription found means nothing is deleted, and the handler gets an empty
				// CategoryVo.
				m_handler.onChange(new CategoryVo(), null);
			}
		}
		
	}
	/**
	 * To validate token and redirect the user to Login screen.
	 *  */
	public boolean checkTokenValidity(Gson p_gson, String p_output) throws CustomException {
		boolean m_result=true;
		try {
			// Any body is parsed as an error object; a normal data page parses with no error code
			// and the result stays true.
			ErrorResponseVo m_error =p_gson.fromJson(p_output, ErrorResponseVo.class);
			// Only code "401" together with message "Invalid Credentials", both compared ignoring
			// case, counts as an expired token; other errors return true and are parsed as data by
			// the callers.
			if(m_error!=null 
					&& m_error.getError()!=null
					&& m_error.getError().getCode()!=null 
					&& m_error.getError().getCode().equalsIgnoreCase("401")
					&& m_error.getError().getMessage()!=null 
					&& m_error.getError().getMessage().equalsIgnoreCase("Invalid Credentials")){
				// The token is cleared first. m_context must be an Activity; if the cast fails,
				// the exception is swallowed after the token was cleared and the method returns
				// true.
				CommonUtils.setStringPref(m_context,
						"AuthorizationBearer", "");
				Intent m_intent = new Intent(m_context,
						PrewatchDrawerActivity.class);
				// PrewatchDrawerActivity is opened with this extra and the current activity is
				// finished.
				m_intent.putExtra("refereshToken", "refereshToken");
				((Activity) m_context).startActivity(m_intent);
				((Activity) m_context).finish();
				m_result=false;
			}
		} catch (Exception e) {
		}
		// Parse failures are swallowed as well, so only a matched invalid-credentials error
		// returns false.
		return m_result;
	}

	/**
	 * view subscription items.
	 * 
	 * */
	public void viewSubscriptionItems() throws CustomException,
			ClientProtocolException, IOException {
		String m_output = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(m_url);
		String m_accessToken = CommonUtils.getStringPref(m_context,
				"AuthorizationBearer", "");
		httpGet.setHeader("Authorization", "Bearer " + m_accessToken);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity m_httpEntity = response.getEntity();
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		boolean m_isValidToken=true;
		if (m_httpEntity != null) {
			m_output = EntityUtils.toString(m_httpEntity);
			m_isValidToken=checkTokenValidity(gson, m_output);
		}
		if (m_isValidToken) {
			CategoryVo m_categoryVo = gson
					.fromJson(m_output, CategoryVo.class);
			// The token comes from the subscription page, since the channels response has none for
			// this paging.
			String m_nextPageToken=m_categoryVo.getNextpagetoken();
			String m_channelIdsCsv = getSubscriptionChannelIdsFromCategoryVo(m_categoryVo);
			// A second request, on the same client and with the same token, fetches full channel
			// data for all subscribed channel ids at once.
			HttpGet httpGetChannels = new HttpGet(
					"https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&key=YOUR_API_KEY&id="
							+ m_channelIdsCsv);
			httpGetChannels.setHeader("Authorization", "Bearer " + m_accessToken);
			HttpResponse m_channelsResponse = httpClient.execute(httpGetChannels);
			HttpEntity m_channelsEntity=m_channelsResponse.getEntity();
			m_output = EntityUtils.toString(m_channelsEntity);
			gson = new GsonBuilder().setFieldNamingStrategy(
					new PreWatchFieldNamePolicy()).create();
			CategoryVo m_channelsVo = gson.fromJson(m_output, CategoryVo.class);
			m_channelsVo.setNextpagetoken(m_nextPageToken);
			// Copies each subscription's resource onto the channel item with the same id. The channel
			// response may leave out a deleted channel or list the channels in another order.
			for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
				for (int j = 0; j < m_channelsVo.getItemsList().size(); j++) {
					if (m_channelsVo.getItemsList().get(j).getId().equals(m_categoryVo.getItemsList().get(i).getSnippet().getResource().getChannelId()))
						m_channelsVo.getItemsList().get(j).getSnippet()
								.setResource(m_categoryVo.getItemsList().get(i).getSnippet().getResource());
				}
			}
			
			m_handler.onChange(m_channelsVo, null);
		}
	}

	/**
	 * Fetches m_url but parses only the videos request built from joined, so joined must already
	 * be set on this instance.
	 */
	public void viewSubscriptionItemsIds() throws CustomException {
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		m_urlVideoId = "https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&id="
				+ joined + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);
		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);

		m_handler.onChange(m_categoryVo, null);

	}

	/**
	 * Method to get List with details of videos based on video id's obtain from
	 * youtube user like, view history video etc.
	 */

	public void viewAccountItems() throws CustomException {
		// Same as the method above: only the response for the ids in joined is parsed and passed
		// on, and it also overwrites m_urlVideoId.
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		m_urlVideoId = "https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&id="
				+ joined + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);

		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);

		m_handler.onChange(m_categoryVo, null);

	}

	/**
	 * Get video detail items based on there id's.
	 */
	public void getVideoDetailItems() throws CustomException {
		// Like viewAccountItems, but then fetches each video's channel separately.
		String m_jsonString = HttpConnection.getData(m_url, null,
				CONTENT_TYPE);
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();

		m_urlVideoId = "https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&id="
				+ joined + "&key=YOUR_API_KEY";
		m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);

		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);

		// One channel request per video; a list of n videos costs n extra requests, and each item
		// gets the full parsed channel list rather than a thumbnail-only entry.
		for (int i = 0; i < m_categoryVo.getItemsList().size(); i++) {
			m_channelId = m_categoryVo.getItemsList().get(i).getSnippet()
					.getChannelId();
			m_urlChannel = "https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&id="
					+ m_channelId
					+ "&key="
					+ "YOUR_API_KEY";
			m_jsonString = HttpConnection.getData(m_urlChannel, null,
					CONTENT_TYPE);
			Gson m_channelGson = new GsonBuilder().setFieldNamingStrategy(
					new ChannelFieldNamePolicy()).create();
			ChannelItemsBaseVo m_channelItemsBaseVo = m_channelGson.fromJson(
					m_jsonString, ChannelItemsBaseVo.class);

			m_categoryVo.getItemsList().get(i)
					.setChannelItemsVos(m_channelItemsBaseVo.getChannelItemsVo());
		}
		m_handler.onChange(m_categoryVo, null);

	}

	/**
	 * The request is built only from joined; the p_jsonString argument is not read.
	 */
	public void viewAccountItemsHistory(String p_jsonString)
			throws CustomException {
		Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		m_urlVideoId = "https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&id="
				+ joined + "&key=YOUR_API_KEY";
		String m_jsonString = HttpConnection.getData(m_urlVideoId, null,
				CONTENT_TYPE);

		CategoryVo m_categoryVo = m_gson.fromJson(m_jsonString,
				CategoryVo.class);

		m_handler.onChange(m_categoryVo, null);

	}
	
	/**
	 * Add video to PreWatch play list.
	 * 
	 * */
	public void playListWatchLater() throws CustomException,
	ClientProtocolException, IOException {
	// m_url is the POST address; the body adds the selected video to the playlist held in
	// m_playListId.
	HttpPost post = new HttpPost(m_url);
	StringBuffer m_requestBody = new StringBuffer();
	// For playlist "PL1" and video "v9" the body reads {"snippet":{"playlistId":
	// "PL1","resourceId":{"videoId": "v9","kind": "youtube#video"}}}.
	m_requestBody.append("{\"snippet\":{\"playlistId\": \"");
	m_requestBody.append(m_playListId);
	m_requestBody.append("\",\"resourceId\":{\"videoId\": \"");
	m_requestBody.append(m_selectedVideoId);
	m_requestBody.append("\",\"kind\": \"youtube#video\"");
	m_requestBody.append("}}}");
	String m_accessToken = CommonUtils.getStringPref(m_context,
			"AuthorizationBearer", "");
	post.setHeader("Authorization", "Bearer " + m_accessToken);

	post.setHeader("Content-Type", "application/json");
	post.setHeader("X-JavaScript-User-Agent", "Google APIs Explorer");
	StringEntity se;
	se = new StringEntity(m_requestBody.toString());

	post.setEntity(se);
	DefaultHttpClient client = new DefaultHttpClient();
	HttpResponse response = client.execute(post);
	HttpEntity m_httpEntity = response.getEntity();
	// As in likeDislike, a missing entity passes the response on unchecked; otherwise the token
	// check decides whether the handler is called.
	if (m_httpEntity != null) {
		String m_output = EntityUtils.toString(m_httpEntity);
		Gson gson = new GsonBuilder().setFieldNamingStrategy(
				new PreWatchFieldNamePolicy()).create();
		if (checkTokenValidity(gson, m_output))
			m_handler.onChange(response, null);
	}else
		m_handler.onChange(response, null);
}
	
	/**
	 * To get Similar videos against category selected.
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 * @throws CustomException 
	 * */
	public void getSimilarVideos() throws CustomException, ClientProtocolException, IOException{
		
		// Same flow as action 212 with search type "video". Each detail row takes the thumbnail of
		// its own channel, as the detail list may be shorter than the search page.
		List m_resultList=getRowIds("video");
		// m_url must be a search request; the token is taken from the search page before the
		// details request.
		CategoryChannelVo m_categoryChannelVo= (CategoryChannelVo)m_resultList.get(0);
		String m_nextPageToken=m_categoryChannelVo.getNextpagetoken();
		// The search page is converted so channel ids can be read from its item snippets for the
		// single thumbnail request.
		CategoryVo m_categoryVo=convertVoObject(m_categoryChannelVo);
		String m_channelIdsCsv = getChannelIdsFromCategoryVo(m_categoryVo);
		Map<String, ThumbnailVo> m_thumbnailMap = getChannelThumbnailList(m_channelIdsCsv);
		CategoryVo m_categoryVoVideo=getVideoDetails(m_resultList.get(1).toString());
		// A details response without items skips enrichment, but the token is still set and the
		// handler still called.
		if (m_categoryVoVideo != null && m_categoryVoVideo.getItemsList() != null) {
			for (int i = 0; i < m_categoryVoVideo.getItemsList().size(); i++) {
				ArrayList<ChannelItemsVo> m_listChannelItemVo = new ArrayList<ChannelItemsVo>();
				String m_channelId = m_categoryVoVideo.getItemsList().get(i)
						.getSnippet().getChannelId();
				ThumbnailVo m_thumbNailImageVo = m_thumbnailMap.get(m_channelId);
				ChannelItemsVo m_channelItemVo = new ChannelItemsVo();
				m_channelItemVo.setId(m_channelId);
				SnippetVo m_snippetVo = new SnippetVo();
				m_snippetVo.setThumbnail(m_thumbNailImageVo);
				m_channelItemVo.setSnippet(m_snippetVo);
				m_listChannelItemVo.add(m_channelItemVo);
				m_categoryVoVideo.getItemsList().get(i).setChannelItemsVos(m_listChannelItemVo);
			}
		}
		m_categoryVoVideo.setNextpagetoken(m_nextPageToken);
		m_handler.onChange(m_categoryVoVideo, null);
	}
}
