/*
 * Stand-in for ShareSDK's comment list page. show opens CommentListActivity, a separate screen,
 * so the host activity resumes when it closes.
 */
package cn.sharesdk.socialization;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class CommentListPage {

	/**
	 * The page last shown, read by CommentListActivity.
	 */
	static CommentListPage showing;

	String topicId;
	String topicTitle;
	String topicPublishTime;
	String topicAuthor;
	OnekeyShare oks;
	CommentFilter filter;

	public void setTopic(String id, String title, String publishTime, String author) {
		topicId = id;
		topicTitle = title;
		topicPublishTime = publishTime;
		topicAuthor = author;
	}

	public void setOnekeyShare(OnekeyShare oks) {
		this.oks = oks;
	}

	public void setCommentFilter(CommentFilter filter) {
		this.filter = filter;
	}

	/**
	 * The intent is not used (the app passes null).
	 */
	public void show(Context context, Intent intent) {
		showing = this;
		context.startActivity(new Intent(context, CommentListActivity.class));
	}
}
