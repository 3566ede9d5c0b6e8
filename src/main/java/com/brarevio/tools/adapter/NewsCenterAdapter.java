/*
 * Lists news items with a title and creation time, and opens the full article in BrowserActivity
 * when a row is tapped. getView caches the three row views in a ViewHolder on first inflation. On
 * each bind it sets the text and attaches a click listener that builds the detail URL from the
 * item's ftp and nid values. The item list is the caller's own and is held by reference.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.NewsListModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯中心列表适配器
 *
 */
public class NewsCenterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<NewsListModel.NewsItem> dlist = new ArrayList<NewsListModel.NewsItem>();
    private Context context;

    public NewsCenterAdapter(Context _context, List<NewsListModel.NewsItem> datalist) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
    }

    @Override
    public int getCount() {
        return dlist.size();
    }

    @Override
    public Object getItem(int position) {
        return dlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View _convertView, ViewGroup parent) {
        View convertView = _convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_news_record, null);
            holder.newsTitleTv = (TextView)convertView.findViewById(R.id.newsTitleTv);
            holder.newsItemRl = (RelativeLayout)convertView.findViewById(R.id.newsItemRl);
            holder.newsTimeTv = (TextView)convertView.findViewById(R.id.newsTimeTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsListModel.NewsItem item = dlist.get(position); 
        // The item's t and ct fields are shown as given, without formatting.
        holder.newsTitleTv.setText(item.t);
        holder.newsTimeTv.setText(item.ct);

        // Set on every bind so the listener captures this position's item rather than the one a
        // recycled row last showed.
        holder.newsItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For ftp 1 and nid 42 the query part is "?ftp=1&nid=42", appended to the detail
                // base address. The result then passes through Common.UrlAddCommonParameter before
                // it reaches the browser screen.
                String url = ApiAddressHelper.MURL_HELPNEWSDETAIL + "?ftp=" + item.ftp + "&nid=" + item.nid;
                url= Common.UrlAddCommonParameter(url);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "资讯中心");
                Common.toActivity(context, BrowserActivity.class, bundle);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView newsTitleTv;//新闻标题
        public TextView newsTimeTv;//新闻创建时间
        public RelativeLayout newsItemRl;//新闻项
    }
}
