/*
 * A pull-to-refresh screen for one discussion topic. It shows a server-supplied banner image with
 * an optional title, a preview of up to ten comments, a quick comment bar, and an animated image
 * that opens a browser page. Building the view starts two independent loads, and a pull runs both
 * again. GetTopicInfoTask reads the topic identity from an online config parameter and writes the
 * shared topic fields; its completion then starts GetCommentTask and binds the comment bar to
 * those fields. loadTopicContent posts to the activities API and binds the first returned item to
 * the banner. The share setup and comment filter are lazily built statics, reused by the comment
 * bar and the full comment list page.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.socialization.Comment;
import cn.sharesdk.socialization.CommentFilter;
import cn.sharesdk.socialization.CommentListPage;
import cn.sharesdk.socialization.QuickCommentBar;

import com.brarevio.tools.adapter.CommentListAdapter;
import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.HuodongModel;
import com.brarevio.tools.model.TopicInfoModel;
import com.brarevio.tools.pullrefresh.PullToRefreshBase;
import com.brarevio.tools.pullrefresh.PullToRefreshScrollView;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.CustomInterpolator;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class LiaoqiuView extends LinearLayout implements View.OnClickListener {

	private Context context = null;
	private LayoutInflater inflater = null;
	private TopView topView;
	/**
	 * One Gson instance parses both the topic config and the banner response; the HTML-escaping
	 * setting only matters when serializing, so parsing behaves the same.
	 */
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private FitImageView headIv;
	private TextView topicTv;
	private NoScrollListView commentListView;
	private PullToRefreshScrollView scrollView;
	private TextView moreComment;
	private TextView noComment;
	private FinalBitmap fb;
	/**
	 * Cleared and refilled on every loadTopicContent call; the request itself uses a copy.
	 */
	private HashMap<String, String> param = new HashMap<String, String>();
	
	/**
	 * These defaults identify the topic until GetTopicInfoTask replaces them, and every comment
	 * query, comment bar and list page reads them.
	 */
	private String topicId = "LiaoqiuTopicid";
	private String topicTitle = "说点什么吧";
	private String topicPublishTime = "";
	private String topicAuthor = "";
	private QuickCommentBar qcBar;

	/**
	 * Static, so every instance and the comment list page share one object once it has been built.
	 */
	private static OnekeyShare oks = null;
	private static CommentFilter filter = null;
	private BaseDataModel<ArrayList<HuodongModel>> huodongListBd = new BaseDataModel<ArrayList<HuodongModel>>();
	
	private ImageView leitaiIv;
	private Animation leitaiAnimation;
	private CustomInterpolator customInterpolator;

	public LiaoqiuView(Context context) {
		super(context);
		customInterpolator = new CustomInterpolator();
		this.context = context;
		initView();
	}

	public LiaoqiuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		customInterpolator = new CustomInterpolator();
		this.context = context;
		initView();
	}

	/**
	 * Sets up the image loader before the banner load can call fb.display, then inflates, wires
	 * listeners, starts both loads and finally starts the looping image animation.
	 */
	private void initView() {

		this.fb = FinalBitmap.create(context);
		this.fb.configLoadingImage(R.drawable.default_nophoto);
		this.fb.configLoadfailImage(R.drawable.default_nophoto);

		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_newliaoqiu, this);
		topView = (TopView) layout.findViewById(R.id.topView);
		topView.setTitle("聊球");
		
		scrollView = (PullToRefreshScrollView) layout.findViewById(R.id.pull_refresh_scrollview);
		headIv = (FitImageView) layout.findViewById(R.id.headIv);
		topicTv = (TextView) layout.findViewById(R.id.topicTv);
		commentListView = (NoScrollListView) layout.findViewById(R.id.commentListView);
		commentListView.setFocusable(false);
		moreComment = (TextView) layout.findViewById(R.id.moreComment);
		noComment = (TextView) layout.findViewById(R.id.noComment);
		// A pull reruns both loads, but only GetCommentTask calls onRefreshComplete, so the
		// spinner stops when the comments arrive, whatever the banner load is doing.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// 话题和评论
				new GetTopicInfoTask().execute();
				// 广告
				loadTopicContent();
				
			}
		});

		moreComment.setOnClickListener(this);
		noComment.setOnClickListener(this);

		// 话题和评论
		new GetTopicInfoTask().execute();
		// 广告
		loadTopicContent();
		
		// The animation uses the custom interpolator for its timing; a click on this image is
		// routed to onClick.
		leitaiIv = (ImageView) findViewById(R.id.leitaiIv);
		leitaiAnimation = AnimationUtils.loadAnimation(context, R.anim.leitai_anim);
		leitaiAnimation.setInterpolator(customInterpolator);
		leitaiIv.startAnimation(leitaiAnimation);
		leitaiIv.setOnClickListener(this);
	}

	/**
	 * Uses the application-wide context for the site name because this static method has no view
	 * context.
	 */
	private static void initOnekeyShare() {
		oks = new OnekeyShare();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle("竞彩球迷聚集地");
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://mob.com");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我正在玩比分聊球，这里有竞彩赛事资讯分析，也有大神临场数据解析，快来加入我们的球迷聚集地吧。");
		oks.setImageUrl("http://static.ballchat.example/res/ico/liaoqiu.png");
		oks.setUrl("http://m.ballchat.example/");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(LqApplication.context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://m.ballchat.example/");
	}

	/**
	 * Built on the first call; later callers get the same instance, so a change made by one is
	 * seen by all.
	 */
	public static OnekeyShare getOnekeyShare() {
		if (oks == null) {
			initOnekeyShare();
		}
		return oks;
	}

	/**
	 * Two items are appended: one catches blank content and one catches over-long content. For
	 * example, "   " and " Null " are both caught by the first item, because the text is trimmed
	 * and lower-cased before the check.
	 */
	public static CommentFilter getCommentFilter() {
		if (filter == null) {
			CommentFilter.Builder builder = new CommentFilter.Builder();

			// 额外添加用户自定义的留言规则过滤器
				CommentFilter.FilterItem item = new CommentFilter.FilterItem() {
					public boolean onFilter(String content) {
						// 评论为空
						return TextUtils.isEmpty(content) || content.trim().length() <= 0
								|| content.trim().toLowerCase().equals("null");
					}

					public int getFilterCode() {
						return 0;
					}
				};
				builder.append(item);

				// Trims the text, passes it through toWordText with a limit of 140 and compares
				// lengths; any difference means the text went past the limit. Null content is
				// never caught by this item.
				item = new CommentFilter.FilterItem() {
					public boolean onFilter(String content) {
						// 评论字数超过了140
						if (content != null) {
							content = content.trim();
							String text = com.mob.tools.utils.R.toWordText(content, 140);
							return text.length() != content.length();
						}
						return false;
					}

					public int getFilterCode() {
						return 0;
					}
				};
				builder.append(item);

				filter = builder.build();
			}
		return filter;
	}

	/**
	 * Must run after the topic fields are final, which is why only GetTopicInfoTask.onPostExecute
	 * calls it. The back button is hidden, and its id matches no case in onClick.
	 */
	private void initQuickCommentBar() {
		qcBar = (QuickCommentBar) findViewById(R.id.qcBar);
		qcBar.setTopic(topicId, topicTitle, topicPublishTime, topicAuthor);
		qcBar.setTextToShare("我正在玩比分聊球，这里有竞彩赛事资讯分析，也有大神临场数据解析，快来加入我们的球迷聚集地吧。");
		qcBar.getBackButton().setOnClickListener(this);
		qcBar.getBackButton().setVisibility(View.GONE);
		qcBar.setCommentFilter(getCommentFilter());
		qcBar.setOnekeyShare(getOnekeyShare());
	}
	
	/**
	 * Reloads only the comment preview; the topic fields stay as they are.
	 */
	public void loadComment(){
		new GetCommentTask().execute();
	}

	private class GetTopicInfoTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			
			// Gson returns null for a null or empty config string, so the branch below then keeps
			// the default topic fields.
			String topicinfoString = MobclickAgent.getConfigParams(context, "topicinfo");
			TopicInfoModel topicInfoModel = gson.fromJson(topicinfoString, new TypeToken<TopicInfoModel>(){}.getType());
			if(topicInfoModel != null){
				topicId = topicInfoModel.id;
				topicTitle = topicInfoModel.title;
				topicPublishTime = topicInfoModel.publishtime;
				topicAuthor = topicInfoModel.author;
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Comments are fetched only after the topic id has been updated, so the query uses the
			// configured topic rather than the default.
			new GetCommentTask().execute();
			initQuickCommentBar();
		}
	}

	private class GetCommentTask extends AsyncTask<Void, Void, String[]> {

		private ArrayList<Comment> subcommentList = new ArrayList<Comment>();
		private boolean needMoreComment = false;

		protected String[] doInBackground(Void... params) {
			ArrayList<Comment> commentlist = LqApplication.service.getCommentList(topicId);
			if (commentlist != null) {
				// Reversing before taking the first ten makes the preview show the service list's
				// last ten, newest-last-first. For example, with 15 comments c1..c15 the preview
				// is c15..c6.
				Collections.reverse(commentlist);
				int sublengh;
				

				if (commentlist.size() > 10) {
					sublengh = 10;
				} else {
					sublengh = commentlist.size();
				}

				for (int i = 0; i < sublengh; i++) {
					subcommentList.add(commentlist.get(i));
				}
				
				// This also holds for a list of exactly ten, so "more" is then shown too.
				if(sublengh >= 10){
					needMoreComment = true;
				}
				
				// Details are requested only for the previewed subset, not for the whole list.
				LqApplication.service.getCommentDetails(topicId, subcommentList);
			}
			return null;
		}

		protected void onPostExecute(String[] result) {
			scrollView.onRefreshComplete();
			// A null list from the service leaves subcommentList empty, which leads here to the
			// "no comment" state; both this label and "more" open the full list page.
			if (subcommentList == null || subcommentList.size() == 0) {
				commentListView.setAdapter(null);
				moreComment.setVisibility(View.GONE);
				noComment.setVisibility(View.VISIBLE);
			} else {
				commentListView.setAdapter(new CommentListAdapter(context, subcommentList));
				if(needMoreComment){
					moreComment.setVisibility(View.VISIBLE);
				}
				else{
					moreComment.setVisibility(View.GONE);
				}
				noComment.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	private void loadTopicContent() {
		param.clear();
		param.put("position", "聊球话题");
		// The request works on this copy, so clearing param in a later call cannot change a
		// request already in flight.
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {

			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(
						context)
						.Post(ApiAddressHelper.getactives() + "&ty=" + 12, sent);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources()
								.getString(R.string.netwrong_str));
					} else {
						try {
							// If parsing throws, the response from the previous load stays in
							// huodongListBd and is what gets bound below.
							huodongListBd = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<ArrayList<HuodongModel>>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (huodongListBd == null) {
							// 出现异常，提示服务器异常
							Common.ShowInfo(context, getResources()
									.getString(R.string.errors_get_data));
						} else {
							// A status of 0 is treated as success; any other status shows the
							// server's message instead.
							if (huodongListBd.status == 0) {
								if (huodongListBd.model != null && huodongListBd.model.size() > 0) {
									// Only the first item is used, even when the response holds
									// several.
									final HuodongModel hdmodel = huodongListBd.model.get(0);
									// 图片URL
									if (!Common.strIsBlank(hdmodel.img)) {
										fb.display(headIv, hdmodel.img);
									}
									// 标题
									if (!hdmodel.t.equals("无")) {
										topicTv.setVisibility(View.VISIBLE);
										topicTv.setText(hdmodel.t);
									} else {
										topicTv.setVisibility(View.GONE);
									}
									// 点击跳转
									if (!Common.strIsBlank(hdmodel.url)) {
										headIv.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Bundle bundle = new Bundle();
												bundle.putString("url", Common.UrlAddCommonParameter(hdmodel.url));
												bundle.putString("title", "看比赛");
												Common.toActivity(context, BrowserActivity.class, bundle);
											}
										});

									} else {
										headIv.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												// 什么都不做
											}
										});
									}
								}
							} else {
								Common.ShowInfo(context, huodongListBd.msg);
							}
						}

					}
				} catch (Exception e) {
					Log.e("iws", "Huodong loadData e:" + e);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both labels open the same full comment page, with the current topic, share setup and
		// filter.
		case R.id.moreComment:
		case R.id.noComment:
			CommentListPage commentListPage = new CommentListPage();
			commentListPage.setTopic(topicId, topicTitle, topicPublishTime, topicAuthor);
			commentListPage.setOnekeyShare(getOnekeyShare());
			commentListPage.setCommentFilter(getCommentFilter());
			commentListPage.show(context, null);
			break;
		case R.id.leitaiIv:
			Bundle bundle = new Bundle();
			// The common parameters are added to a fixed address before it is opened in
			// BrowserActivity.
			bundle.putString("url", Common.UrlAddCommonParameter("http://m.arena-contest.example/"));
			bundle.putString("title", "彩票擂台赛");
			Common.toActivity(context, BrowserActivity.class, bundle);
			break;
		
		default:
			break;
		}
	}
}
