/*
 * Turns one of two lists into rows of the sub_category_list_layout: a feed list of ItemsVo from
 * the first constructor, or a list of SubCategoryVo from the second. Whenever the feed list is
 * non-null it wins in getItem, getCount and getView; otherwise the sub-category list is used, and
 * getCount gives 0 when neither is set. Feed rows get a title, a description with a fallback
 * label, a loaded thumbnail and a video count. Sub-category rows get only a title and description.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivel.framework.media.ImageLoader;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.SubCategoryVo;

import java.util.ArrayList;

public class SubCategoryCustomAdapterActivity extends BaseAdapter
{

    /**
     * The list passed to the second constructor; shown when there is no feed list.
     */
    private ArrayList<SubCategoryVo> m_alSubCategoryDetails;
    Context m_context;
    LayoutInflater m_layoutInflator;
    /**
     * The null check on this field decides which list every method uses. If the first constructor
     * is given null, both lists are null and the adapter shows no rows.
     */
    private ArrayList<ItemsVo> m_alFeedlist = null;
    int m_requestType;
    /**
     * Created only by the first constructor. The second leaves it null, and the sub-category
     * branch of getView never uses it.
     */
    private ImageLoader m_imageLoader;
    float m_ratingbarval;

    /**
     * construct an adapter
     * 
     * @param p_context
     * @param p_alFeedlist
     * @param p_requestType
     */
    public SubCategoryCustomAdapterActivity(Context p_context, ArrayList<ItemsVo> p_alFeedlist,
            int p_requestType)
    {
        m_alFeedlist = new ArrayList<ItemsVo>();
        this.m_context = p_context;
        this.m_alFeedlist = p_alFeedlist;
        m_imageLoader = new ImageLoader(m_context);
        m_requestType = p_requestType;
    }

    /**
     * construct an sub category adapter
     * 
     * @param p_result
     * @param p_context
     */
    public SubCategoryCustomAdapterActivity(ArrayList<SubCategoryVo> p_result, Context p_context)
    {
        this.m_alSubCategoryDetails = p_result;
        this.m_context = p_context;
    }

    /**
     * The item of the list the rows are drawn from.
     */
    @Override
    public Object getItem(int position)
    {
        return m_alFeedlist != null ? m_alFeedlist.get(position) : m_alSubCategoryDetails.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int p_position, View p_convertView, ViewGroup p_parent)
    {

        m_layoutInflator = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View m_vRow;
        // A new row is inflated on every call and p_convertView is not reused. Inflating against
        // p_parent with attach set to false keeps the layout's params for the parent.
        m_vRow = m_layoutInflator.inflate(R.layout.sub_category_list_layout, p_parent, false);
        TextView m_tvTitle = (TextView) m_vRow.findViewById(R.id.scll_tvTitle);
        TextView m_tvDesc = (TextView) m_vRow.findViewById(R.id.scll_tvDescription);
        ImageView m_ivImage = (ImageView) m_vRow.findViewById(R.id.scll_ivImage);
        TextView m_tvCount = (TextView) m_vRow.findViewById(R.id.scll_tvCount);
        ProgressBar m_pgbrImage = (ProgressBar) m_vRow.findViewById(R.id.scll_pgbrImage);
        // If the feed list exists but its item at this position is null, control falls to the
        // sub-category check. That list is null in feed mode, so the row keeps its inflated
        // defaults.
        if (m_alFeedlist != null && m_alFeedlist.get(p_position) != null)
        {
            if (m_alFeedlist.get(p_position).getSnippet() != null)
            {
                m_tvTitle.setText(m_alFeedlist.get(p_position).getSnippet().getTitle());
                String m_channelDesc = m_alFeedlist.get(p_position).getSnippet()
                        .getDescription();
                if (m_channelDesc != null && m_channelDesc.toString().length() > 0)
                {
                    m_tvDesc.setText(m_channelDesc);
                }
                else
                {
                    m_tvDesc.setText(m_context.getString(R.string.lbl_no_discription));
                }
                m_imageLoader.DisplayImage(CommonUtils.getVideoThumbnailSubCategory(m_alFeedlist
                        .get(p_position).getSnippet().getThumbnail()), m_ivImage, m_pgbrImage,
                        m_context.getResources().getDrawable(R.drawable.ic_no_preview_logo));

                ArrayList<TextView> list = new ArrayList<TextView>();
                list.add(m_tvTitle);

            }
            if (m_alFeedlist.get(p_position).getStatistics() != null)
            {
                // The video count is turned into a string and then into display text by
                // CommonUtils.getCounts.
                m_tvCount.setText(CommonUtils.getCounts(String.valueOf(m_alFeedlist
                        .get(p_position).getStatistics().getVideoCount())));

            }
        }
        else if (m_alSubCategoryDetails != null)
        {
            // Sub-category rows get no image, and their count view is left as inflated.
            m_tvTitle.setText(m_alSubCategoryDetails.get(p_position).getTitle());
            m_tvDesc.setText(m_alSubCategoryDetails.get(p_position).getDescription());
        }
        return m_vRow;
    }

    @Override
    public int getCount()
    {
        return m_alFeedlist != null ? m_alFeedlist.size()
                : (m_alSubCategoryDetails != null ? m_alSubCategoryDetails.size() : 0);
    }

}
