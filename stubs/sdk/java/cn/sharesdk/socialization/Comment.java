/*
 * Stand-in for ShareSDK's comment: one posted comment with its author, avatar URL, time (ms)
 * and text.
 */
package cn.sharesdk.socialization;

import android.content.Context;

public class Comment {

	private final String nickName;
	private final String icon;
	private final long publishTime;
	private final String content;

	Comment(String nickName, String icon, long publishTime, String content) {
		this.nickName = nickName;
		this.icon = icon;
		this.publishTime = publishTime;
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName(Context context) {
		return nickName;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public String getContent(Context context) {
		return content;
	}
}
