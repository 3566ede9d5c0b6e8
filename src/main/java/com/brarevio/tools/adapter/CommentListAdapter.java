/*
 * Binds a list of ShareSDK socialization Comment objects to comment rows for a list view. The
 * caller's list is kept by reference, so count and content follow that list, and the caller must
 * call notifyDataSetChanged after changing it. getView inflates a row only when none is recycled
 * and caches its four views in a ViewHolder tag. On each bind it fills the avatar, nickname,
 * formatted publish time and text. The avatar loads through a FinalBitmap instance built in the
 * constructor.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.socialization.Comment;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.uitl.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 评论列表
 *
 */
public class CommentListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Comment> dlist = new ArrayList<Comment>();
    private Context context;
    private FinalBitmap fb;

    public CommentListAdapter(Context _context, List<Comment> datalist) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
        // The same icon serves as loading and failure placeholder, so a row whose avatar is still
        // loading or cannot be loaded shows the app icon.
        fb = FinalBitmap.create(context);
        fb.configLoadingImage(R.drawable.appicon);
        fb.configLoadfailImage(R.drawable.appicon);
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
            // Inflated once per new row with no parent; later binds reuse this view and the holder
            // stored in its tag.
            convertView = mInflater.inflate(R.layout.item_commentlist, null);

            holder.usericon = (ImageView)convertView.findViewById(R.id.usericon);
            holder.nickNameTv = (TextView)convertView.findViewById(R.id.nickNameTv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
            holder.commentTv = (TextView)convertView.findViewById(R.id.commentTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment commentItem = dlist.get(position);
        fb.display(holder.usericon, commentItem.getIcon());
        holder.nickNameTv.setText(commentItem.getNickName(context));
        // The publish time is a long value that TimeHelper turns into a display string.
        holder.timeTv.setText(TimeHelper.GetStringDateFromLong(commentItem.getPublishTime()));
        holder.commentTv.setText(commentItem.getContent(context));

        return convertView;
    }

    private class ViewHolder {
        public ImageView usericon;//用户图标
        public TextView nickNameTv;//用户昵称
        public TextView timeTv;//评论时间
        public TextView commentTv;//评论内容
    }
}
