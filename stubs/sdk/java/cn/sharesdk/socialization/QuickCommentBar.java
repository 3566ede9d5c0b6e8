/*
 * Stand-in for ShareSDK's quick comment bar, built in code: a back button, a text field and a
 * send button. Send runs the text through the comment filter and, if accepted, posts it to the
 * topic as the custom platform's user, then shows the topic's comments on CommentListActivity
 * (which reloads its own list instead). Sharing is not rebuilt; the share text and object are
 * only kept.
 */
package cn.sharesdk.socialization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class QuickCommentBar extends LinearLayout {

	private String topicId;
	private String textToShare;
	private OnekeyShare oks;
	private CommentFilter filter;
	private Button backButton;
	private EditText input;
	private final CommentListPage page = new CommentListPage();

	/**
	 * Run after a post; CommentListActivity reloads its list with it.
	 */
	Runnable onPosted;

	public QuickCommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		backButton = new Button(context);
		backButton.setText("返回");
		addView(backButton);

		input = new EditText(context);
		input.setSingleLine(true);
		addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		addView(send);
	}

	private void send() {
		String content = input.getText().toString();
		if (filter != null && !filter.accepts(content)) {
			return;
		}
		ShareSDK.getService(Socialization.class).comment(topicId, content);
		input.setText("");
		if (onPosted != null) {
			onPosted.run();
		} else {
			page.setCommentFilter(filter);
			page.setOnekeyShare(oks);
			page.show(getContext(), null);
		}
	}

	public void setTopic(String id, String title, String publishTime, String author) {
		topicId = id;
		input.setHint(title);
		page.setTopic(id, title, publishTime, author);
	}

	public void setTextToShare(String text) {
		textToShare = text;
	}

	public View getBackButton() {
		return backButton;
	}

	public void setCommentFilter(CommentFilter filter) {
		this.filter = filter;
	}

	public void setOnekeyShare(OnekeyShare oks) {
		this.oks = oks;
	}
}
