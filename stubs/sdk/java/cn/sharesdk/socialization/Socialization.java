/*
 * Stand-in for ShareSDK's comment service. Comments are kept per topic in memory for the app's
 * process, oldest first; a new comment's author is the custom platform's user.
 */
package cn.sharesdk.socialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Socialization {

	private final HashMap<String, ArrayList<Comment>> comments = new HashMap<String, ArrayList<Comment>>();
	private SocializationCustomPlatform platform;

	public void setCustomPlatform(SocializationCustomPlatform platform) {
		this.platform = platform;
	}

	public synchronized ArrayList<Comment> getCommentList(String topicId) {
		ArrayList<Comment> list = comments.get(topicId);
		return list == null ? new ArrayList<Comment>() : new ArrayList<Comment>(list);
	}

	/**
	 * The comments are kept whole, so their details are already filled in.
	 */
	public void getCommentDetails(String topicId, List<Comment> list) {
	}

	public synchronized HashMap<String, Object> getTopicOutline(String topicId) {
		HashMap<String, Object> outline = new HashMap<String, Object>();
		ArrayList<Comment> list = comments.get(topicId);
		outline.put("comtcount", list == null ? 0 : list.size());
		return outline;
	}

	/**
	 * Posts the text to the topic as the platform's user.
	 */
	synchronized void comment(String topicId, String content) {
		SocializationCustomPlatform.UserBrief user = platform.doAuthorize();
		ArrayList<Comment> list = comments.get(topicId);
		if (list == null) {
			list = new ArrayList<Comment>();
			comments.put(topicId, list);
		}
		list.add(new Comment(user.userNickname, user.userAvatar, System.currentTimeMillis(), content));
	}
}
