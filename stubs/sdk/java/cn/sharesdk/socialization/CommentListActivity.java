/*
 * Stand-in for ShareSDK's comment list screen, built in code: the topic's title, all its
 * comments newest first and a QuickCommentBar to post; the bar's back button closes it.
 */
package cn.sharesdk.socialization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class CommentListActivity extends Activity {

	private CommentListPage page;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = CommentListPage.showing;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText(page.topicTitle);
		layout.addView(title);

		listView = new ListView(this);
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		QuickCommentBar bar = new QuickCommentBar(this, null);
		bar.setTopic(page.topicId, page.topicTitle, page.topicPublishTime, page.topicAuthor);
		bar.setCommentFilter(page.filter);
		bar.setOnekeyShare(page.oks);
		bar.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.onPosted = new Runnable() {
			@Override
			public void run() {
				loadComments();
			}
		};
		layout.addView(bar);

		setContentView(layout);
		loadComments();
	}

	private void loadComments() {
		ArrayList<Comment> comments = ShareSDK.getService(Socialization.class).getCommentList(page.topicId);
		Collections.reverse(comments);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (Comment comment : comments) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("author", comment.getNickName(this) + "  " + format.format(new Date(comment.getPublishTime())));
			row.put("content", comment.getContent(this));
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"author", "content"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
