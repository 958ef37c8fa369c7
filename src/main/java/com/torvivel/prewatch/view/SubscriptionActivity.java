/*
 * Shows either the signed-in user's YouTube subscriptions or the channels of one category in a
 * list, fetched through WebServiceCaller, which reports each result back through
 * onChange(CategoryVo, ...). Tapping a row copies that item into m_channelDetailVo and opens
 * ChannelDetailActivity, first running a subscription check (request 208) when a bearer token is
 * stored. m_isCheckSubscription is the shared flag that tells onChange whether a response is a
 * list page or the answer to that check. Scrolling to the bottom requests the next page with the
 * stored page token and appends it to m_alVideoFeedListAll, which backs the adapter.
 */
package com.torvivel.prewatch.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.SubCategoryCustomAdapterActivity;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelDetailsVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class SubscriptionActivity extends ActionBarActivity implements PWHandler,ClearActivityObjectListner
{
	private Context 									m_context=null;
	private ListView 									m_lvVideoList;
	private String 										m_token;
	private WebServiceCaller 							m_webServiceCaller;
	/**
	 * Holds only the most recent page; the rows on screen are in m_alVideoFeedListAll.
	 */
	private ArrayList<ItemsVo> 							m_alFeedlist=new ArrayList<ItemsVo>();
	private SubCategoryCustomAdapterActivity 			m_videofeedbaseAdapter=null;
	/**
	 * Every page loaded so far, in order; click positions index into this list, so it must match
	 * the adapter's data.
	 */
	private ArrayList<ItemsVo> 							m_alVideoFeedListAll;
	private String 										m_locale;
	private Handler 									m_handler;
	private int 										m_nLastIndex;
	/**
	 * True while a subscription-check request is outstanding, so onChange handles the next
	 * response as that check rather than as a list page.
	 */
	private boolean 									m_isCheckSubscription=false;
	ChannelDetailsVo 									m_channelDetailVo=new ChannelDetailsVo();
	//Server Side Pagination variable get declare here
	private String 										m_channelIdPagination; 
	/**
	 * Set on every bottom-of-list scroll and cleared only when a response carries a next page
	 * token, so loading stops once the last page arrives.
	 */
	private boolean 									m_isListLoading=false;
	private int 										m_currentPage=1;
	private int 										m_totalPages=0;
	private String 										m_subscriptionParent;
	/**
	 * 5 for the user's subscriptions or 204 for a category's channels; chooses the URL for later
	 * pages and is passed to the adapter.
	 */
	private int 										m_requestType;

	/**Called when the activity is first created. **/
	@Override
	protected void onCreate(Bundle p_savedInstanceState)
	{
		super.onCreate(p_savedInstanceState);
		setContentView(R.layout.sub_category_layout);
		m_context=this;
		setMainScreenActionBar(getString(R.string.subscription_list_data), R.drawable.ic_action_bar_myyoutube); 
		m_lvVideoList=(ListView) findViewById(R.id.scl_lvSubCategory);
		m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> p_parent, View p_view,
					int p_position, long p_id) 
			{
				// A fresh object per tap, so ids, such as the subscription id, never carry over
				// from a previously tapped channel.
				m_channelDetailVo=new ChannelDetailsVo();
				m_channelDetailVo.setChannelId(m_alVideoFeedListAll.get(p_position).getId());
				if(m_alVideoFeedListAll.get(p_position).getSnippet().getResource()!=null)
				{
					m_channelDetailVo.setPlayListChannelId(m_alVideoFeedListAll.get(p_position).getSnippet().getResource().getChannelId());
				}
				m_channelDetailVo.setPlayListId(m_alVideoFeedListAll.get(p_position).getContentdetails().getRelatedplaylistVo().getUploads().toString());
				m_channelDetailVo.setProfileImage(CommonUtils.getProfileThumbnail(m_alVideoFeedListAll.get(p_position).getSnippet().getThumbnail()));
				m_channelDetailVo.setChannelTitle(m_alVideoFeedListAll.get(p_position).getSnippet().getTitle());
				m_channelDetailVo.setTotalSubscribers(m_alVideoFeedListAll.get(p_position).getStatistics().getSubscriberCount());
				m_channelDetailVo.setTotalVideos(m_alVideoFeedListAll.get(p_position).getStatistics().getVideoCount());
				m_channelDetailVo.setTotalViews(m_alVideoFeedListAll.get(p_position).getStatistics().getViewCount());

				// The preference defaults to "", so only a stored, non-empty bearer token leads to
				// the subscription check; otherwise the channel opens as not subscribed.
				if(CommonUtils.getStringPref(m_context, "AuthorizationBearer", "")!=null && CommonUtils.getStringPref(m_context, "AuthorizationBearer", "").toString().length()>0)
				{
					m_isCheckSubscription=true;
					checkUsersSubscription(m_channelDetailVo);
				}
				else
				{
					m_isCheckSubscription=false;
					getPlayListData();
				}

			}
		});
		m_alVideoFeedListAll=new ArrayList<ItemsVo>();
		m_handler=new Handler();
		if(getIntent()!=null)
		{
			// A non-empty "subscriptionParent" extra marks the rows as subscriptions; this mode
			// later picks which id is used for the check and the detail screen.
			if(getIntent().getExtras().getString("subscriptionParent")!=null && getIntent().getExtras().getString("subscriptionParent").toString().length()>0)
			{
				m_subscriptionParent="subscription";
			}
			else
			{
				m_subscriptionParent="browseChannel";
			}
			// With "listChannel", "playListId" holds the category id sent to the channels request,
			// and "playListTitle" replaces the title set above.
			if(getIntent().getExtras().getString("dataCategory")!=null && getIntent().getExtras().getString("dataCategory").equalsIgnoreCase("listChannel"))
			{
				String m_channelId=getIntent().getExtras().getString("playListId");
				String m_channelTitle=getIntent().getExtras().getString("playListTitle");
				setMainScreenActionBar(m_channelTitle, R.drawable.ic_action_bar_channels);	
				getChannelListWS(m_channelId);
				m_channelIdPagination=m_channelId;
				m_requestType=204;
			}
			else
			{
				GetSubscriptionList();
				m_requestType=5;
			}

		}
		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
			}
			@Override
			public void onScroll(AbsListView p_view,
					int p_firstVisibleItem, int p_visibleItemCount,
					int p_totalItemCount) 
			{
				m_nLastIndex=p_firstVisibleItem;
				// load() is true only at the real bottom of a list with an adapter and while no
				// load is pending.
				boolean m_isLastItem=load(p_firstVisibleItem,p_visibleItemCount,p_totalItemCount);
				if(m_isLastItem )
				{
					m_isListLoading=true;
					// m_totalPages comes from the results-per-page value, and m_currentPage is
					// reset to 1 by each response with a next token, so with 20 per page one more
					// page is always allowed after such a response.
					if(m_currentPage < m_totalPages)
					{
						m_currentPage +=1;
						try 
						{
							PreWatchConstant.GET_CATEGORY_DATA=false;
							CommonUtils.ShowProgressDialog(m_context);	
							// The next page of the list shown: the subscriptions (5) or a category's
							// channels (204).
							String m_url=(m_requestType==5 ? getSubscriptionUrl() : getChannelListUrl(m_channelIdPagination));	
							// m_token is the next page token saved by onChange from the previous
							// response.
							m_url=m_url+"&pageToken="+m_token;
							m_webServiceCaller=new WebServiceCaller(m_url, SubscriptionActivity.this, m_requestType, m_context);
							m_webServiceCaller.call();	
							m_lvVideoList.setSelection(m_nLastIndex);
						} 
						catch (Exception p_e) 
						{
							CustomLogHandler.printErrorlog(p_e);
						}
					}

				}
			}
		});
	}

	public void checkUsersSubscription(ChannelDetailsVo p_channelDetailVo) 
	{
		// In subscription mode, the channel id comes from the item's snippet resource; otherwise
		// the item's own id is the channel id.
		if(m_subscriptionParent!=null && m_subscriptionParent.toString().equalsIgnoreCase("subscription"))
		{
			checkUsersSubscriptionWS(p_channelDetailVo.getPlayListChannelId());
		}
		else
		{
			checkUsersSubscriptionWS(p_channelDetailVo.getChannelId());
		}
	}
	public void GetSubscriptionList()
	{
		getSubscriptionList();
	}

	public void getPlayListData() 
	{
		m_channelDetailVo.setUserSubscribeForChannel(false);
		openChannelDetailActivity(m_channelDetailVo);
	}

	@Override
	public void onChange(final CategoryVo p_response, final CustomException p_e)
	{
		// Runs on the handler created in onCreate, so the dialog, adapter and list are updated on
		// that thread.
		m_handler.post(new Runnable() 
		{
			@Override
			public void run()
			{
				try
				{
					ActivityHelper.dismissProgressDialog();
					if(p_response!=null && p_response.getItemsList()!=null && p_response.getItemsList().size()>0)
					{	
						if(!m_isCheckSubscription)
						{
							if(p_response.getNextpagetoken()!=null)
							{
								// Stores the results-per-page value as the page limit and restarts
								// the counter at 1, then clears the loading flag so the next
								// scroll can fetch the page this token points to.
								m_totalPages=Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
								m_token=p_response.getNextpagetoken();
								m_currentPage=1;
								m_isListLoading=false;				

							}
							m_alFeedlist=p_response.getItemsList();
							// The new page is appended to the full list, and the adapter is
							// rebuilt over all rows; restoring m_nLastIndex keeps the list near
							// where the user scrolled.
							m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>)m_alFeedlist.clone());
							m_videofeedbaseAdapter=new SubCategoryCustomAdapterActivity(m_context,m_alVideoFeedListAll,m_requestType);
							m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
							m_lvVideoList.setSelection(m_nLastIndex);	
						}
						else
						{
							// Cleared before the detail screen opens, so the next response is
							// treated as a list page again.
							m_isCheckSubscription=false;

							// The check asks for at most one result; the first item's id is passed
							// on as "subscriptionId".
							if(p_response.getItemsList()!=null && p_response.getItemsList().get(0)!=null && p_response.getItemsList().get(0).getId()!=null)
							{
								String m_subscriptionId=p_response.getItemsList().get(0).getId();
								m_channelDetailVo.setSubscriptionId(m_subscriptionId);
							}
							m_channelDetailVo.setUserSubscribeForChannel(true);
							m_channelDetailVo.setSubscriptionParent(m_subscriptionParent);
							openChannelDetailActivity(m_channelDetailVo);
						}
					}
					else
					{
						// An empty check result means the user does not subscribe to the channel;
						// an empty list page changes nothing.
						if(m_isCheckSubscription)
						{
							m_isCheckSubscription=false;
							m_channelDetailVo.setSubscriptionParent(m_subscriptionParent);
							m_channelDetailVo.setUserSubscribeForChannel(false);
							openChannelDetailActivity(m_channelDetailVo);
						}
					}
				} 
				catch (CustomException p_e) 
				{
					CustomLogHandler.printErrorlog(p_e);
				}

			}
		});
	}

	@Override
	public void onChange(final HttpResponse p_httpResponse, final CustomException p_e) 
	{
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) 
	{
		// The action bar's up arrow finishes this screen instead of navigating to a parent
		// activity.
		if (p_item.getItemId() == android.R.id.home) 
		{
			finish();
		}
		return super.onOptionsItemSelected(p_item);

	}	

	public void getSubscriptionList()
	{
		loadSubscriptionData();
	}

	public void openChannelDetailActivity(ChannelDetailsVo p_channelDetailsVo) 
	{
		try 
		{
			Intent m_intent=new Intent(m_context,ChannelDetailActivity.class);

			m_intent.putExtra("playListId", p_channelDetailsVo.getPlayListId());

			// Uses the same choice of id as checkUsersSubscription: the resource channel id for
			// subscription rows, the item id otherwise.
			if(p_channelDetailsVo.getSubscriptionParent()!=null && p_channelDetailsVo.getSubscriptionParent().toString().equalsIgnoreCase("subscription"))
			{
				m_intent.putExtra("channelId",p_channelDetailsVo.getPlayListChannelId());
			}
			else
			{
				m_intent.putExtra("channelId",p_channelDetailsVo.getChannelId());
			}
			m_intent.putExtra("subscriptionId", p_channelDetailsVo.getSubscriptionId());
			m_intent.putExtra("profilePic", p_channelDetailsVo.getProfileImage());
			m_intent.putExtra("channelTitle", p_channelDetailsVo.getChannelTitle());
			m_intent.putExtra("totalViews", p_channelDetailsVo.getTotalViews());
			m_intent.putExtra("totalSubscribers", p_channelDetailsVo.getTotalSubscribers());
			m_intent.putExtra("totalVideos", p_channelDetailsVo.getTotalVideos());

			// Passed as the string "yes" or "no" rather than a boolean extra.
			if(p_channelDetailsVo.isUserSubscribeForChannel())
			{
				m_intent.putExtra("isUserSubscribeForChannel", "yes");
			}
			else
			{
				m_intent.putExtra("isUserSubscribeForChannel", "no");
			}

			startActivity(m_intent);
		} 
		catch (Throwable p_e) 
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	public void loadSubscriptionData()
	{
		try 
		{
			CommonUtils.ShowProgressDialog(m_context);	
			m_webServiceCaller=new WebServiceCaller(getSubscriptionUrl(), SubscriptionActivity.this, 5, m_context);
			m_webServiceCaller.call();
		} 
		catch (Exception p_e) 
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	public void checkUsersSubscriptionWS(String p_channelId)
	{
		try
		{
			m_isCheckSubscription=true;
			CommonUtils.ShowProgressDialog(m_context);	
			m_webServiceCaller=new WebServiceCaller(getUsersSubscriptionCheckUrl(p_channelId), SubscriptionActivity.this, 208, m_context);
			m_webServiceCaller.call();
		}
		catch (Exception p_e) 
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	private String getSubscriptionUrl() 
	{
		m_locale=CommonUtils.getRegionCode(m_context);
		// Requests 20 of the user's own subscriptions per page (mine=true) for the current region
		// code; paging adds "&pageToken=" to this URL.
		return String.format("https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&maxResults=20&mine=true&key=YOUR_API_KEY&regionCode="+m_locale);	
	}

	private String getUsersSubscriptionCheckUrl(String p_channelId) 
	{
		m_locale=CommonUtils.getRegionCode(m_context);
		// forChannelId with maxResults=1 returns the user's subscription to that one channel if it
		// exists; an empty item list means not subscribed.
		return String.format("https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&maxResults=1&mine=true&key=YOUR_API_KEY&forChannelId="+p_channelId+"&regionCode="+m_locale);	
	}

	public void getChannelListWS(String p_channelId)
	{
		try 
		{
			PreWatchConstant.GET_CATEGORY_DATA=false;
			CommonUtils.ShowProgressDialog(m_context);	
			m_webServiceCaller=new WebServiceCaller(getChannelListUrl(p_channelId), SubscriptionActivity.this, 204, m_context);
			m_webServiceCaller.call();
		} 
		catch (Exception p_e) 
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	private String getChannelListUrl(String p_channelId) 
	{
		m_locale=CommonUtils.getRegionCode(m_context);
		// The given id is sent as categoryId, and 20 channels come back per page, with statistics
		// for the detail screen.
		return String.format("https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&maxResults=20&key=YOUR_API_KEY&categoryId="+p_channelId+"&regionCode="+m_locale);	
	}

	public void setMainScreenActionBar(String p_playlistTitle,int p_icon)
	{
		// Replaces the default title with a custom layout centred in the action bar; a later call
		// swaps in a new view, as onCreate does for category lists.
		LayoutInflater m_inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar m_actionBar=getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		TextView m_tvTitle=(TextView)m_viewActionBar.findViewById(R.id.catl_tvActionbarText);  
		m_tvTitle.setText(p_playlistTitle);
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(p_icon);
	}
	protected boolean load(int p_firstVisibleItem, int p_visibleItemCount,int p_totalItemCount) 
	{
		boolean m_shouldLoad=false;
		// The last row counts as reached when the visible range ends at the total and the last
		// visible child's bottom is within the list's height; for example, first 12, visible 8,
		// total 20 gives 12 + 8 == 20.
		boolean m_isLastItem=p_firstVisibleItem + p_visibleItemCount == p_totalItemCount && m_lvVideoList.getChildAt(p_visibleItemCount -1) != null&& m_lvVideoList.getChildAt(p_visibleItemCount -1).getBottom() <= m_lvVideoList.getHeight();
		if (m_lvVideoList.getAdapter() != null && m_isLastItem && !m_isListLoading) {
			m_shouldLoad=true;
		}
		return m_shouldLoad;
	}

	@Override
	public void clearView() 
	{
		// Resets paging and request state to the values set at creation; called from onDestroy.
		m_token=null;
		m_webServiceCaller=null;
		m_locale=null;
		m_channelIdPagination=null;
		m_isListLoading=false;
		m_currentPage=1;
		m_totalPages=0;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		clearView();
	}

}
