/*
 * Shows the discovery screen: a pull-to-refresh scroll view holding fixed cards for an article, a
 * daily star, four shooters, nearby, newest, city, choice and tag photo grids, and four
 * activities. Each time the fragment resumes it builds a new FindBiz, shows a progress dialog and
 * asks for the first page; pulling down asks for it again and pulling up asks for the next one.
 * Results arrive as a FindEvent on the main thread, where each set method either hides its card
 * when its data is missing or fills it and attaches a listener object that captures that data.
 * Those listeners open photo-flow, profile, recommendation or task screens with intent extras
 * taken from the captured data. The event bus is registered in onViewCreated and unregistered in
 * onDestroyView, which also posts a cancel event for FindBiz requests.
 */
package com.seldelix.android.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.find.FindBiz;
import com.seldelix.android.biz.message.Cmd7002Biz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.event.FindEvent;
import com.seldelix.android.bridge.eventbus.events.message.UnReadCountChangedEvent;
import com.seldelix.android.bridge.http.reponse.find.Activity;
import com.seldelix.android.bridge.http.reponse.find.Area;
import com.seldelix.android.bridge.http.reponse.find.AreaPhotos;
import com.seldelix.android.bridge.http.reponse.find.Article;
import com.seldelix.android.bridge.http.reponse.find.Choice;
import com.seldelix.android.bridge.http.reponse.find.ChoicePhotos;
import com.seldelix.android.bridge.http.reponse.find.Nearby;
import com.seldelix.android.bridge.http.reponse.find.NearbyPhotos;
import com.seldelix.android.bridge.http.reponse.find.Newest;
import com.seldelix.android.bridge.http.reponse.find.NewestPhotos;
import com.seldelix.android.bridge.http.reponse.find.Shooter;
import com.seldelix.android.bridge.http.reponse.find.ShooterPhotos;
import com.seldelix.android.bridge.http.reponse.find.Star;
import com.seldelix.android.bridge.http.reponse.find.Tag;
import com.seldelix.android.bridge.http.reponse.find.TagPhotos;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.unread.UnReadCountManager;
import com.seldelix.android.bridge.util.LogUtils;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.message.MessageActicity;
import com.seldelix.android.ui.activity.message.RecommendActivity;
import com.seldelix.android.ui.activity.message.SearchActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.fragment.BaseFragment;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发现Fragment
 */
public class FindFragment extends BaseFragment {

	/**
	 * Replaced with a new instance on every onResume. The refresh listeners read this field only
	 * when a pull happens, so they always use the instance made by the latest resume.
	 */
	private FindBiz findBiz;

	/**
	 * 消息标题栏
	 */
	private TitleBar titleBar;

	/**
	 * 下拉刷新
	 */
	private PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * Binds the pull-to-refresh view and maps its two gestures onto FindBiz: pulling down requests
	 * data with next set to false, pulling up with next set to true. onEventMainThread later reads
	 * isNext on the returned event to decide whether a failure may hide the content.
	 */
	private void initPullRefreshScrollview(View view) {

		mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		// The first flag selects the start (top) loading view and the second the end (bottom) one,
		// so the labels set through each proxy affect only the loading view that proxy covers.
		ILoadingLayout startLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉显示上一页");// 刚下拉时，显示的提示
		startLabels.setReleaseLabel("松开加载上一页");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉显示下一页");// 刚上拉时，显示的提示
		endLabels.setReleaseLabel("松开加载下一页");// 上拉达到一定距离时，显示的提示

		// OnRefreshListener2 reports the two pull directions through separate callbacks, which is
		// what lets a pull-up ask for the next page instead of repeating the first.
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Same request onResume makes: the first page again, with next false.
				findBiz.getFindData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// next true: asks for the page after the one shown.
				findBiz.getFindData(true);
			}
		});

	}

	/**
	 * Only inflates the layout. attachToRoot is false because the fragment manager adds the
	 * returned view to the container itself. All view lookups and bus registration wait until
	 * onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find, container, false);
		return view;
	}

	/**
	 * Undoes what onViewCreated and onResume started: stops event delivery to this fragment,
	 * closes any progress dialog still showing, and posts an HttpCancelEvent carrying FindBiz.TAG
	 * on the default bus.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering first means a FindEvent posted after this point is no longer delivered
		// here, so the view fields are not written once the view is being torn down.
		EventManager.unRegistEventBus(this);
		dismissProgressDialog();
		HttpCancelEvent httpCancelEvent = new HttpCancelEvent(FindBiz.TAG);
		EventManager.getDefault().post(httpCancelEvent);
	}

	/**
	 * Event-bus callback run on the main thread, so views can be changed directly. The isAdded
	 * check skips events that arrive while the fragment is not attached. The dialog and the
	 * refresh spinner are stopped whatever the outcome, so a failed pull never leaves the header
	 * stuck in its loading state.
	 */
	public void onEventMainThread(FindEvent event) {

		if (this.isAdded()) {

			dismissProgressDialog();

			mPullToRefreshScrollView.onRefreshComplete();

			// First-page failure or null result hides the whole content; any success with a result
			// redraws every card; a next-page failure or null result matches neither branch and
			// leaves the cards already on screen. Example: isNext true and isSuccess false means
			// only the dialog and spinner change.
			if ((!event.isNext()) && ((!event.isSuccess()) || (event.getResult() == null))) {
				content.setVisibility(View.GONE);
			} else if (event.isSuccess() && (event.getResult() != null)) {
				content.setVisibility(View.VISIBLE);

				// Every card is redrawn from this one result, so a next-page result replaces the
				// cards rather than appending to them. Each setter decides on its own whether its
				// card is shown or hidden.
				setArticle(event.getResult().getArticle());
				setDayStar(event.getResult().getStar());
				setShooter1(event.getResult().getShooter1(), event.getResult().getShooter1Photos());
				setShooter2(event.getResult().getShooter2(), event.getResult().getShooter2Photos());
				setShooter3(event.getResult().getShooter3(), event.getResult().getShooter3Photos());
				setShooter4(event.getResult().getShooter4(), event.getResult().getShooter4Photos());
				setNearBy(event.getResult().getNearby(), event.getResult().getNearbyPhotos());
				setNewest(event.getResult().getNewest(), event.getResult().getNewestPhotos());
				setCity(event.getResult().getArea(), event.getResult().getAreaPhotos());
				setGood(event.getResult().getChoice(), event.getResult().getChoicePhotos());
				setTag(event.getResult().getTag(), event.getResult().getTagPhotos());

				// Activity cards show only a name and a cover with no photo list, so their setters
				// take a single argument.
				setActivity1(event.getResult().getActivity1());
				setActivity2(event.getResult().getActivity2());
				setActivity3(event.getResult().getActivity3());
				setActivity4(event.getResult().getActivity4());
			}
		}
	}
	
	/**
	 * Refreshes the message badge from the UnReadCountManager fetched by its bridge key, the same
	 * lookup initView uses to set the starting count.
	 */
	public void onEventMainThread(UnReadCountChangedEvent event) {
		L.i("UnReadCountChangedEvent:", "find");
		if (this.isAdded()) {
			UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory
					.getBridge("com.seldelix.android.unread");
			titleBar.setCountMessge(unReadCountManager.getUnreadCount());
		}
	}

	/**
	 * Runs on every return to the screen, not only the first one. Each resume makes a fresh
	 * FindBiz and reloads page one behind a progress dialog, which is dismissed in the FindEvent
	 * handler or in onDestroyView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		findBiz = new FindBiz(getActivity());
		showProgress();
		findBiz.getFindData(false);
	}

	/**
	 * Height in pixels for each two-image row of the photo grids. It is computed in onViewCreated
	 * from the screen width and must be set before initView builds the row LayoutParams from it.
	 */
	private int imgageHeight;

	// 文章
	private LinearLayout articleLayout;
	private ImageView articlePic;
	private TextView articleTitle;
	private TextView articleDes;

	// 每日之星
	private LinearLayout daystarLayout;
	private ImageView daystarPic;
	/**
	 * Header row above the daily star picture; setDayStar gives it the same DaystarClick as the
	 * picture.
	 */
	private RelativeLayout daystarTop;
	private CircleImageView daystarHead;
	private TextView daystarTime;
	private TextView daystarName;

	// 摄影师1
	private RelativeLayout shooter1TopLayout;
	private CircleImageView shooter1Head;
	private TextView shooter1Name;
	private TextView shooter1Time;
	/**
	 * Rows holding images 1–2 and 3–4. initView forces both to imgageHeight, so the grid height
	 * follows the screen width.
	 */
	private LinearLayout shooter1Image12layout;
	private LinearLayout shooter1Image34layout;
	private ImageView shooter1Image1;
	private ImageView shooter1Image2;
	private ImageView shooter1Image3;
	private ImageView shooter1Image4;
	/**
	 * Whole card for this shooter slot; set to GONE when the shooter or its photo list is missing
	 * or empty.
	 */
	private LinearLayout shooter1Layout;

	// 摄影师2
	private RelativeLayout shooter2TopLayout;
	private CircleImageView shooter2Head;
	private TextView shooter2Name;
	private TextView shooter2Time;
	private LinearLayout shooter2Image12layout;
	private LinearLayout shooter2Image34layout;
	private ImageView shooter2Image1;
	private ImageView shooter2Image2;
	private ImageView shooter2Image3;
	private ImageView shooter2Image4;
	private LinearLayout shooter2Layout;

	// 摄影师3
	private RelativeLayout shooter3TopLayout;
	private CircleImageView shooter3Head;
	private TextView shooter3Name;
	private TextView shooter3Time;
	private LinearLayout shooter3Image12layout;
	private LinearLayout shooter3Image34layout;
	private ImageView shooter3Image1;
	private ImageView shooter3Image2;
	private ImageView shooter3Image3;
	private ImageView shooter3Image4;
	private LinearLayout shooter3Layout;

	// 摄影师4
	private RelativeLayout shooter4TopLayout;
	private CircleImageView shooter4Head;
	private TextView shooter4Name;
	private TextView shooter4Time;
	private LinearLayout shooter4Image12layout;
	private LinearLayout shooter4Image34layout;
	private ImageView shooter4Image1;
	private ImageView shooter4Image2;
	private ImageView shooter4Image3;
	private ImageView shooter4Image4;
	private LinearLayout shooter4Layout;

	// 附近摄影师
	private RelativeLayout nearTopLayout;
	private CircleImageView nearHead;
	private TextView nearName;
	private TextView nearTime;
	private LinearLayout nearImage12layout;
	private LinearLayout nearImage34layout;
	private ImageView nearImage1;
	private ImageView nearImage2;
	private ImageView nearImage3;
	private ImageView nearImage4;
	private LinearLayout nearLayout;

	// 最新发布
	private RelativeLayout newestTopLayout;
	private CircleImageView newestHead;
	private TextView newestName;
	private TextView newestTime;
	private LinearLayout newestImage12layout;
	private LinearLayout newestImage34layout;
	private ImageView newestImage1;
	private ImageView newestImage2;
	private ImageView newestImage3;
	private ImageView newestImage4;
	private LinearLayout newestLayout;

	// 城市摄影
	private RelativeLayout cityTopLayout;
	private CircleImageView cityHead;
	private TextView cityName;
	private TextView cityTime;
	private LinearLayout cityImage12layout;
	private LinearLayout cityImage34layout;
	private ImageView cityImage1;
	private ImageView cityImage2;
	private ImageView cityImage3;
	private ImageView cityImage4;
	private LinearLayout cityLayout;

	// 精选
	private RelativeLayout goodTopLayout;
	private CircleImageView goodHead;
	private TextView goodName;
	private TextView goodTime;
	private LinearLayout goodImage12layout;
	private LinearLayout goodImage34layout;
	private ImageView goodImage1;
	private ImageView goodImage2;
	private ImageView goodImage3;
	private ImageView goodImage4;
	private LinearLayout goodLayout;

	// 标签
	private RelativeLayout tagTopLayout;
	private CircleImageView tagHead;
	private TextView tagName;
	private TextView tagTime;
	private LinearLayout tagImage12layout;
	private LinearLayout tagImage34layout;
	private ImageView tagImage1;
	private ImageView tagImage2;
	private ImageView tagImage3;
	private ImageView tagImage4;
	private LinearLayout tagLayout;

	// 活动1
	private RelativeLayout activity1TopLayout;
	private CircleImageView activity1Head;
	private TextView activity1Name;
	private TextView activity1Time;
	/**
	 * Cover image; it and the top row both open the task screen for the activity shown in this
	 * card.
	 */
	private ImageView activity1Pic;
	private LinearLayout activity1Layout;

	// 活动2
	private RelativeLayout activity2TopLayout;
	private CircleImageView activity2Head;
	private TextView activity2Name;
	private TextView activity2Time;
	private ImageView activity2Pic;
	private LinearLayout activity2Layout;

	// 活动3
	private RelativeLayout activity3TopLayout;
	private CircleImageView activity3Head;
	private TextView activity3Name;
	private TextView activity3Time;
	private ImageView activity3Pic;
	private LinearLayout activity3Layout;

	// 活动4
	private RelativeLayout activity4TopLayout;
	private CircleImageView activity4Head;
	private TextView activity4Name;
	private TextView activity4Time;
	private ImageView activity4Pic;
	private LinearLayout activity4Layout;

	/**
	 * Wrapper for all cards. It starts GONE in initView, is shown by the first successful
	 * FindEvent, and is hidden again only when a first-page load fails.
	 */
	private LinearLayout content;

	/**
	 * Order matters here: imgageHeight must be computed before initView, which reads it to build
	 * the grid row LayoutParams.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so bus delivery follows the view's
		// lifetime; the onEventMainThread methods can be called from this point on.
		EventManager.registEventBus(this);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two images per row: subtract 3 × 8 dp of horizontal spacing from the screen width and
		// halve the rest. Example: a 1080 px wide screen where dip2px(24) returns 72 gives (1080 −
		// 72) / 2 = 504 px. Integer division drops an odd pixel.
		imgageHeight = (dm.widthPixels - Uiutils.dip2px(getActivity(), 3 * 8)) / 2;

		initPullRefreshScrollview(view);
		initView(view);
	}

	/**
	 * Looks up every card's views once and wires the title bar; the set methods later only change
	 * text, images, visibility and listeners on these stored references.
	 */
	private void initView(View view) {
		titleBar = (TitleBar) view.findViewById(R.id.titlebar);
		// Left button opens search; right button opens the message list and then calls
		// Cmd7002Biz.clear, once per tap.
		titleBar.setOnLeftBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				getActivity().startActivity(intent);
			}
		});
		titleBar.setOnRightBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MessageActicity.class);
				getActivity().startActivity(intent);
				Cmd7002Biz cmd7002Biz = new Cmd7002Biz(getActivity());
				cmd7002Biz.clear();
			}
		});

		// Seeds the badge with the current unread count; later changes arrive through
		// UnReadCountChangedEvent.
		UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory
				.getBridge("com.seldelix.android.unread");
		titleBar.setCountMessge(unReadCountManager.getUnreadCount());

		content = (LinearLayout) view.findViewById(R.id.content);
		// Kept hidden until data arrives, so empty cards are not shown while the first request is
		// pending.
		content.setVisibility(View.GONE);
		// A single LayoutParams instance, full width and imgageHeight tall, is handed to all
		// eighteen image rows below: two rows in each of the nine grid cards.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, imgageHeight);

		articleLayout = (LinearLayout) view.findViewById(R.id.article_layout);
		articlePic = (ImageView) view.findViewById(R.id.article_pic);
		articleTitle = (TextView) view.findViewById(R.id.article_title);
		articleDes = (TextView) view.findViewById(R.id.article_des);

		daystarLayout = (LinearLayout) view.findViewById(R.id.daystar_layout);
		daystarPic = (ImageView) view.findViewById(R.id.daystar_pic);
		daystarTop = (RelativeLayout) view.findViewById(R.id.daystar_top);
		daystarHead = (CircleImageView) view.findViewById(R.id.daystar_head);
		daystarTime = (TextView) view.findViewById(R.id.daystar_time);
		daystarName = (TextView) view.findViewById(R.id.daystar_name);

		shooter1Layout = (LinearLayout) view.findViewById(R.id.shooter1_layout);
		shooter1Head = (CircleImageView) view.findViewById(R.id.shooter1_head);
		shooter1TopLayout = (RelativeLayout) view.findViewById(R.id.shooter1_top);
		shooter1Name = (TextView) view.findViewById(R.id.shooter1_name);
		shooter1Time = (TextView) view.findViewById(R.id.shooter1_time);
		shooter1Image1 = (ImageView) view.findViewById(R.id.shooter1_img1);
		shooter1Image2 = (ImageView) view.findViewById(R.id.shooter1_img2);
		shooter1Image3 = (ImageView) view.findViewById(R.id.shooter1_img3);
		shooter1Image4 = (ImageView) view.findViewById(R.id.shooter1_img4);
		shooter1Image12layout = (LinearLayout) view.findViewById(R.id.shooter1_img12_layout);
		shooter1Image34layout = (LinearLayout) view.findViewById(R.id.shooter1_img34_layout);
		shooter1Image12layout.setLayoutParams(layoutParams);
		shooter1Image34layout.setLayoutParams(layoutParams);

		shooter2Layout = (LinearLayout) view.findViewById(R.id.shooter2_layout);
		shooter2Head = (CircleImageView) view.findViewById(R.id.shooter2_head);
		shooter2TopLayout = (RelativeLayout) view.findViewById(R.id.shooter2_top);
		shooter2Name = (TextView) view.findViewById(R.id.shooter2_name);
		shooter2Time = (TextView) view.findViewById(R.id.shooter2_time);
		shooter2Image1 = (ImageView) view.findViewById(R.id.shooter2_img1);
		shooter2Image2 = (ImageView) view.findViewById(R.id.shooter2_img2);
		shooter2Image3 = (ImageView) view.findViewById(R.id.shooter2_img3);
		shooter2Image4 = (ImageView) view.findViewById(R.id.shooter2_img4);
		shooter2Image12layout = (LinearLayout) view.findViewById(R.id.shooter2_img12_layout);
		shooter2Image34layout = (LinearLayout) view.findViewById(R.id.shooter2_img34_layout);
		shooter2Image12layout.setLayoutParams(layoutParams);
		shooter2Image34layout.setLayoutParams(layoutParams);

		shooter3Layout = (LinearLayout) view.findViewById(R.id.shooter3_layout);
		shooter3Head = (CircleImageView) view.findViewById(R.id.shooter3_head);
		shooter3TopLayout = (RelativeLayout) view.findViewById(R.id.shooter3_top);
		shooter3Name = (TextView) view.findViewById(R.id.shooter3_name);
		shooter3Time = (TextView) view.findViewById(R.id.shooter3_time);
		shooter3Image1 = (ImageView) view.findViewById(R.id.shooter3_img1);
		shooter3Image2 = (ImageView) view.findViewById(R.id.shooter3_img2);
		shooter3Image3 = (ImageView) view.findViewById(R.id.shooter3_img3);
		shooter3Image4 = (ImageView) view.findViewById(R.id.shooter3_img4);
		shooter3Image12layout = (LinearLayout) view.findViewById(R.id.shooter3_img12_layout);
		shooter3Image34layout = (LinearLayout) view.findViewById(R.id.shooter3_img34_layout);
		shooter3Image12layout.setLayoutParams(layoutParams);
		shooter3Image34layout.setLayoutParams(layoutParams);

		shooter4Layout = (LinearLayout) view.findViewById(R.id.shooter4_layout);
		shooter4Head = (CircleImageView) view.findViewById(R.id.shooter4_head);
		shooter4TopLayout = (RelativeLayout) view.findViewById(R.id.shooter4_top);
		shooter4Name = (TextView) view.findViewById(R.id.shooter4_name);
		shooter4Time = (TextView) view.findViewById(R.id.shooter4_time);
		shooter4Image1 = (ImageView) view.findViewById(R.id.shooter4_img1);
		shooter4Image2 = (ImageView) view.findViewById(R.id.shooter4_img2);
		shooter4Image3 = (ImageView) view.findViewById(R.id.shooter4_img3);
		shooter4Image4 = (ImageView) view.findViewById(R.id.shooter4_img4);
		shooter4Image12layout = (LinearLayout) view.findViewById(R.id.shooter4_img12_layout);
		shooter4Image34layout = (LinearLayout) view.findViewById(R.id.shooter4_img34_layout);
		shooter4Image12layout.setLayoutParams(layoutParams);
		shooter4Image34layout.setLayoutParams(layoutParams);

		nearLayout = (LinearLayout) view.findViewById(R.id.near_layout);
		nearHead = (CircleImageView) view.findViewById(R.id.near_head);
		nearTopLayout = (RelativeLayout) view.findViewById(R.id.near_top_layout);
		nearName = (TextView) view.findViewById(R.id.near_name);
		nearTime = (TextView) view.findViewById(R.id.near_time);
		nearImage1 = (ImageView) view.findViewById(R.id.near_img1);
		nearImage2 = (ImageView) view.findViewById(R.id.near_img2);
		nearImage3 = (ImageView) view.findViewById(R.id.near_img3);
		nearImage4 = (ImageView) view.findViewById(R.id.near_img4);
		nearImage12layout = (LinearLayout) view.findViewById(R.id.near_img12_layout);
		nearImage34layout = (LinearLayout) view.findViewById(R.id.near_img34_layout);
		nearImage12layout.setLayoutParams(layoutParams);
		nearImage34layout.setLayoutParams(layoutParams);

		newestLayout = (LinearLayout) view.findViewById(R.id.newest_layout);
		newestHead = (CircleImageView) view.findViewById(R.id.newest_head);
		newestTopLayout = (RelativeLayout) view.findViewById(R.id.newest_top_layout);
		newestName = (TextView) view.findViewById(R.id.newest_name);
		newestTime = (TextView) view.findViewById(R.id.newest_time);
		newestImage1 = (ImageView) view.findViewById(R.id.newest_img1);
		newestImage2 = (ImageView) view.findViewById(R.id.newest_img2);
		newestImage3 = (ImageView) view.findViewById(R.id.newest_img3);
		newestImage4 = (ImageView) view.findViewById(R.id.newest_img4);
		newestImage12layout = (LinearLayout) view.findViewById(R.id.newest_img12_layout);
		newestImage34layout = (LinearLayout) view.findViewById(R.id.newest_img34_layout);
		newestImage12layout.setLayoutParams(layoutParams);
		newestImage34layout.setLayoutParams(layoutParams);

		cityLayout = (LinearLayout) view.findViewById(R.id.city_layout);
		cityHead = (CircleImageView) view.findViewById(R.id.city_head);
		cityTopLayout = (RelativeLayout) view.findViewById(R.id.city_top_layout);
		cityName = (TextView) view.findViewById(R.id.city_name);
		cityTime = (TextView) view.findViewById(R.id.city_time);
		cityImage1 = (ImageView) view.findViewById(R.id.city_img1);
		cityImage2 = (ImageView) view.findViewById(R.id.city_img2);
		cityImage3 = (ImageView) view.findViewById(R.id.city_img3);
		cityImage4 = (ImageView) view.findViewById(R.id.city_img4);
		cityImage12layout = (LinearLayout) view.findViewById(R.id.city_img12_layout);
		cityImage34layout = (LinearLayout) view.findViewById(R.id.city_img34_layout);
		cityImage12layout.setLayoutParams(layoutParams);
		cityImage34layout.setLayoutParams(layoutParams);

		goodLayout = (LinearLayout) view.findViewById(R.id.good_layout);
		goodHead = (CircleImageView) view.findViewById(R.id.good_head);
		goodTopLayout = (RelativeLayout) view.findViewById(R.id.good_top_layout);
		goodName = (TextView) view.findViewById(R.id.good_name);
		goodTime = (TextView) view.findViewById(R.id.good_time);
		goodImage1 = (ImageView) view.findViewById(R.id.good_img1);
		goodImage2 = (ImageView) view.findViewById(R.id.good_img2);
		goodImage3 = (ImageView) view.findViewById(R.id.good_img3);
		goodImage4 = (ImageView) view.findViewById(R.id.good_img4);
		goodImage12layout = (LinearLayout) view.findViewById(R.id.good_img12_layout);
		goodImage34layout = (LinearLayout) view.findViewById(R.id.good_img34_layout);
		goodImage12layout.setLayoutParams(layoutParams);
		goodImage34layout.setLayoutParams(layoutParams);

		tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
		tagHead = (CircleImageView) view.findViewById(R.id.tag_head);
		tagTopLayout = (RelativeLayout) view.findViewById(R.id.tag_top_layout);
		tagName = (TextView) view.findViewById(R.id.tag_name);
		tagTime = (TextView) view.findViewById(R.id.tag_time);
		tagImage1 = (ImageView) view.findViewById(R.id.tag_img1);
		tagImage2 = (ImageView) view.findViewById(R.id.tag_img2);
		tagImage3 = (ImageView) view.findViewById(R.id.tag_img3);
		tagImage4 = (ImageView) view.findViewById(R.id.tag_img4);
		tagImage12layout = (LinearLayout) view.findViewById(R.id.tag_img12_layout);
		tagImage34layout = (LinearLayout) view.findViewById(R.id.tag_img34_layout);
		tagImage12layout.setLayoutParams(layoutParams);
		tagImage34layout.setLayoutParams(layoutParams);

		// Activity cards have no image rows, so none of their views get the height override.
		activity1Layout = (LinearLayout) view.findViewById(R.id.activity1_layout);
		activity1Head = (CircleImageView) view.findViewById(R.id.activity1_head);
		activity1TopLayout = (RelativeLayout) view.findViewById(R.id.activity1_top_layout);
		activity1Name = (TextView) view.findViewById(R.id.activity1_name);
		activity1Time = (TextView) view.findViewById(R.id.activity1_time);
		activity1Pic = (ImageView) view.findViewById(R.id.activity1_pic);

		activity2Layout = (LinearLayout) view.findViewById(R.id.activity2_layout);
		activity2Head = (CircleImageView) view.findViewById(R.id.activity2_head);
		activity2TopLayout = (RelativeLayout) view.findViewById(R.id.activity2_top_layout);
		activity2Name = (TextView) view.findViewById(R.id.activity2_name);
		activity2Time = (TextView) view.findViewById(R.id.activity2_time);
		activity2Pic = (ImageView) view.findViewById(R.id.activity2_pic);

		activity3Layout = (LinearLayout) view.findViewById(R.id.activity3_layout);
		activity3Head = (CircleImageView) view.findViewById(R.id.activity3_head);
		activity3TopLayout = (RelativeLayout) view.findViewById(R.id.activity3_top_layout);
		activity3Name = (TextView) view.findViewById(R.id.activity3_name);
		activity3Time = (TextView) view.findViewById(R.id.activity3_time);
		activity3Pic = (ImageView) view.findViewById(R.id.activity3_pic);

		activity4Layout = (LinearLayout) view.findViewById(R.id.activity4_layout);
		activity4Head = (CircleImageView) view.findViewById(R.id.activity4_head);
		activity4TopLayout = (RelativeLayout) view.findViewById(R.id.activity4_top_layout);
		activity4Name = (TextView) view.findViewById(R.id.activity4_name);
		activity4Time = (TextView) view.findViewById(R.id.activity4_time);
		activity4Pic = (ImageView) view.findViewById(R.id.activity4_pic);

	}

	/**
	 * Fills the first activity card: name, biz name in the time slot, cover image, and one
	 * ActivityClick shared by the top row and the cover. A null activity hides the whole card and
	 * leaves its old listeners in place behind it.
	 */
	private void setActivity1(Activity activity) {
		if (activity == null) {
			activity1Layout.setVisibility(View.GONE);
		} else {
			activity1Layout.setVisibility(View.VISIBLE);
			activity1Name.setText(activity.getName());
			activity1Time.setText(activity.getBizName());

			// A new listener per refresh captures this result's activity and replaces the one
			// attached by the previous load.
			ActivityClick activityClick = new ActivityClick(activity);

			ImageLoader.getInstance().displayImage(activity.getCover(), activity1Pic);

			activity1TopLayout.setOnClickListener(activityClick);
			activity1Pic.setOnClickListener(activityClick);
		}
	}

	/**
	 * Same steps as setActivity1, applied to the second activity card's views.
	 */
	private void setActivity2(Activity activity) {
		if (activity == null) {
			activity2Layout.setVisibility(View.GONE);
		} else {
			activity2Layout.setVisibility(View.VISIBLE);
			activity2Name.setText(activity.getName());
			activity2Time.setText(activity.getBizName());

			ActivityClick activityClick = new ActivityClick(activity);

			ImageLoader.getInstance().displayImage(activity.getCover(), activity2Pic);

			activity2TopLayout.setOnClickListener(activityClick);
			activity2Pic.setOnClickListener(activityClick);
		}
	}

	/**
	 * Same steps as setActivity1, applied to the third activity card's views.
	 */
	private void setActivity3(Activity activity) {
		if (activity == null) {
			activity3Layout.setVisibility(View.GONE);
		} else {
			activity3Layout.setVisibility(View.VISIBLE);
			activity3Name.setText(activity.getName());
			activity3Time.setText(activity.getBizName());

			ActivityClick activityClick = new ActivityClick(activity);

			ImageLoader.getInstance().displayImage(activity.getCover(), activity3Pic);

			activity3TopLayout.setOnClickListener(activityClick);
			activity3Pic.setOnClickListener(activityClick);
		}
	}

	/**
	 * Same steps as setActivity1, applied to the fourth activity card's views.
	 */
	private void setActivity4(Activity activity) {
		if (activity == null) {
			activity4Layout.setVisibility(View.GONE);
		} else {
			activity4Layout.setVisibility(View.VISIBLE);
			activity4Name.setText(activity.getName());
			activity4Time.setText(activity.getBizName());

			ActivityClick activityClick = new ActivityClick(activity);

			ImageLoader.getInstance().displayImage(activity.getCover(), activity4Pic);

			activity4TopLayout.setOnClickListener(activityClick);
			activity4Pic.setOnClickListener(activityClick);
		}
	}

	/**
	 * Hides the article card when absent. Otherwise loads cover1 into the picture, shows the title
	 * and the biz name, and makes both the picture and the whole card open RecommendActivity
	 * through one ArticleClick.
	 */
	private void setArticle(Article article) {
		if (article == null) {
			articleLayout.setVisibility(View.GONE);
		} else {
			articleLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(article.getCover1(), articlePic);

			ArticleClick articleClick = new ArticleClick(article);

			articlePic.setOnClickListener(articleClick);
			articleLayout.setOnClickListener(articleClick);
			articleTitle.setText(article.getTitle());
			articleDes.setText(article.getBizName());
		}
	}

	/**
	 * City grid. It needs an Area and at least one photo; photos after the fourth are ignored, and
	 * slots beyond the list size get no listener. The name slot shows the city and the time slot
	 * the biz name.
	 */
	private void setCity(Area area, ArrayList<AreaPhotos> areaPhotos) {
		if (area == null || areaPhotos == null || areaPhotos.size() == 0) {
			cityLayout.setVisibility(View.GONE);
		} else {
			cityLayout.setVisibility(LinearLayout.VISIBLE);
			cityName.setText(area.getCity());
			cityTime.setText(area.getBizName());

			// Listeners are cleared first because the ImageViews persist between loads. Without
			// this, a slot filled by a longer earlier list would still react to taps, and
			// CityClick would call get() on an index the new list lacks. Example: the last load
			// had 4 photos and this one has 2, so slots 3 and 4 end with no listener.
			cityImage1.setOnClickListener(null);
			cityImage2.setOnClickListener(null);
			cityImage3.setOnClickListener(null);
			cityImage4.setOnClickListener(null);
			CityClick cityClick = new CityClick(area, areaPhotos);
			ImageLoader.getInstance().displayImage((areaPhotos.get(0).getImg4()), cityImage1);
			cityImage1.setOnClickListener(cityClick);
			// Each size > n test guards index n, so at most four photos are read and get() never
			// goes past the end of the list.
			int size = areaPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((areaPhotos.get(1).getImg4()), cityImage2);
				cityImage2.setOnClickListener(cityClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((areaPhotos.get(2).getImg4()), cityImage3);
				cityImage3.setOnClickListener(cityClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((areaPhotos.get(3).getImg4()), cityImage4);
				cityImage4.setOnClickListener(cityClick);
			}

			// The header row opens the city flow without a photo id; see CityClick.
			cityTopLayout.setOnClickListener(cityClick);
		}

	}

	/**
	 * Single-photo card: large picture plus avatar, biz name in the time slot and nickname in the
	 * name slot. Both the header row and the picture open the photo flow at this star's photo.
	 */
	private void setDayStar(Star star) {
		if (star == null) {
			daystarLayout.setVisibility(View.GONE);
		} else {
			daystarLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(star.getImg(), daystarPic);
			ImageLoader.getInstance().displayImage(star.getAvatar(), daystarHead);
			daystarTime.setText(star.getBizName());
			daystarName.setText(star.getNickname());

			DaystarClick daystarClick = new DaystarClick(star);
			daystarTop.setOnClickListener(daystarClick);
			daystarPic.setOnClickListener(daystarClick);
		}
	}

	/**
	 * Choice grid: the name slot shows the biz name and the time slot the publish-time
	 * description, unlike the city and nearby grids, which show a place. Uses the same
	 * clear-then-assign listener steps as setCity.
	 */
	private void setGood(Choice choice, ArrayList<ChoicePhotos> choicePhotos) {
		if (choice == null || choicePhotos == null || choicePhotos.size() == 0) {
			goodLayout.setVisibility(View.GONE);
		} else {
			goodLayout.setVisibility(View.VISIBLE);
			goodName.setText(choice.getBizName());
			goodTime.setText(choice.getPubTimeDes());

			goodImage1.setOnClickListener(null);
			goodImage2.setOnClickListener(null);
			goodImage3.setOnClickListener(null);
			goodImage4.setOnClickListener(null);
			GoodClick goodClick = new GoodClick(choice, choicePhotos);
			ImageLoader.getInstance().displayImage((choicePhotos.get(0).getImg4()), goodImage1);
			goodImage1.setOnClickListener(goodClick);
			int size = choicePhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((choicePhotos.get(1).getImg4()), goodImage2);
				goodImage2.setOnClickListener(goodClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((choicePhotos.get(2).getImg4()), goodImage3);
				goodImage3.setOnClickListener(goodClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((choicePhotos.get(3).getImg4()), goodImage4);
				goodImage4.setOnClickListener(goodClick);
			}
			goodTopLayout.setOnClickListener(goodClick);
		}

	}

	/**
	 * Nearby grid titled with the location text. The NearClick it attaches also carries latitude,
	 * longitude and location into the photo flow.
	 */
	private void setNearBy(Nearby nearby, ArrayList<NearbyPhotos> nearbyPhotos) {
		if (nearby == null || nearbyPhotos == null || nearbyPhotos.size() == 0) {
			nearLayout.setVisibility(View.GONE);
		} else {
			nearLayout.setVisibility(LinearLayout.VISIBLE);
			nearName.setText(nearby.getLocation());
			nearTime.setText(nearby.getBizName());

			nearImage1.setOnClickListener(null);
			nearImage2.setOnClickListener(null);
			nearImage3.setOnClickListener(null);
			nearImage4.setOnClickListener(null);
			NearClick nearClick = new NearClick(nearby, nearbyPhotos);
			ImageLoader.getInstance().displayImage((nearbyPhotos.get(0).getImg4()), nearImage1);
			nearImage1.setOnClickListener(nearClick);
			int size = nearbyPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((nearbyPhotos.get(1).getImg4()), nearImage2);
				nearImage2.setOnClickListener(nearClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((nearbyPhotos.get(2).getImg4()), nearImage3);
				nearImage3.setOnClickListener(nearClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((nearbyPhotos.get(3).getImg4()), nearImage4);
				nearImage4.setOnClickListener(nearClick);
			}
			nearTopLayout.setOnClickListener(nearClick);
		}
	}

	/**
	 * Newest grid; its text slots match setGood, and NewestClick uses the biz name as the next
	 * screen's title.
	 */
	private void setNewest(Newest newest, ArrayList<NewestPhotos> newestPhotos) {
		if (newest == null || newestPhotos == null || newestPhotos.size() == 0) {
			newestLayout.setVisibility(View.GONE);
		} else {
			newestLayout.setVisibility(View.VISIBLE);
			newestName.setText(newest.getBizName());
			newestTime.setText(newest.getPubTimeDes());

			newestImage1.setOnClickListener(null);
			newestImage2.setOnClickListener(null);
			newestImage3.setOnClickListener(null);
			newestImage4.setOnClickListener(null);
			NewestClick newestClick = new NewestClick(newest, newestPhotos);
			ImageLoader.getInstance().displayImage((newestPhotos.get(0).getImg4()), newestImage1);
			newestImage1.setOnClickListener(newestClick);
			int size = newestPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((newestPhotos.get(1).getImg4()), newestImage2);
				newestImage2.setOnClickListener(newestClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((newestPhotos.get(2).getImg4()), newestImage3);
				newestImage3.setOnClickListener(newestClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((newestPhotos.get(3).getImg4()), newestImage4);
				newestImage4.setOnClickListener(newestClick);
			}
			newestTopLayout.setOnClickListener(newestClick);
		}
	}

	/**
	 * Shooter card: avatar, nickname and biz name in the header plus up to four photos. Unlike the
	 * other grids, the four image listeners are cleared before the null check, so they are reset
	 * even when the card ends up hidden.
	 */
	private void setShooter1(Shooter shooter, ArrayList<ShooterPhotos> shooterPhotos) {
		shooter1Image1.setOnClickListener(null);
		shooter1Image2.setOnClickListener(null);
		shooter1Image3.setOnClickListener(null);
		shooter1Image4.setOnClickListener(null);

		if ((shooter == null) || (shooterPhotos == null || shooterPhotos.size() == 0)) {
			shooter1Layout.setVisibility(View.GONE);
		} else {
			shooter1Layout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(shooter.getAvatar(), shooter1Head);
			shooter1Name.setText(shooter.getNickname());
			shooter1Time.setText(shooter.getBizName());

			ShooterClick shooterClick = new ShooterClick(shooter, shooterPhotos);

			// Index 0 is safe here: the check above already sent null or empty lists to the hidden
			// branch.
			ImageLoader.getInstance().displayImage((shooterPhotos.get(0).getImg4()), shooter1Image1);
			shooter1Image1.setOnClickListener(shooterClick);
			int size = shooterPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(1).getImg4()), shooter1Image2);
				shooter1Image2.setOnClickListener(shooterClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(2).getImg4()), shooter1Image3);
				shooter1Image3.setOnClickListener(shooterClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(3).getImg4()), shooter1Image4);
				shooter1Image4.setOnClickListener(shooterClick);
			}
			shooter1TopLayout.setOnClickListener(shooterClick);
		}
	}

	/**
	 * Identical to setShooter1 for the second slot. ShooterClick's switch lists the ids of all
	 * four slots, so one class serves every shooter card.
	 */
	private void setShooter2(Shooter shooter, ArrayList<ShooterPhotos> shooterPhotos) {
		shooter2Image1.setOnClickListener(null);
		shooter2Image2.setOnClickListener(null);
		shooter2Image3.setOnClickListener(null);
		shooter2Image4.setOnClickListener(null);

		if ((shooter == null) || (shooterPhotos == null || shooterPhotos.size() == 0)) {
			shooter2Layout.setVisibility(View.GONE);
		} else {
			shooter2Layout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(shooter.getAvatar(), shooter2Head);
			shooter2Name.setText(shooter.getNickname());
			shooter2Time.setText(shooter.getBizName());

			ShooterClick shooterClick = new ShooterClick(shooter, shooterPhotos);

			ImageLoader.getInstance().displayImage((shooterPhotos.get(0).getImg4()), shooter2Image1);
			shooter2Image1.setOnClickListener(shooterClick);
			int size = shooterPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(1).getImg4()), shooter2Image2);
				shooter2Image2.setOnClickListener(shooterClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(2).getImg4()), shooter2Image3);
				shooter2Image3.setOnClickListener(shooterClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(3).getImg4()), shooter2Image4);
				shooter2Image4.setOnClickListener(shooterClick);
			}
			shooter2TopLayout.setOnClickListener(shooterClick);
		}
	}

	/**
	 * Identical to setShooter1 for the third shooter slot.
	 */
	private void setShooter3(Shooter shooter, ArrayList<ShooterPhotos> shooterPhotos) {
		shooter3Image1.setOnClickListener(null);
		shooter3Image2.setOnClickListener(null);
		shooter3Image3.setOnClickListener(null);
		shooter3Image4.setOnClickListener(null);

		if ((shooter == null) || (shooterPhotos == null || shooterPhotos.size() == 0)) {
			shooter3Layout.setVisibility(View.GONE);
		} else {
			shooter3Layout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(shooter.getAvatar(), shooter3Head);
			shooter3Name.setText(shooter.getNickname());
			shooter3Time.setText(shooter.getBizName());

			ShooterClick shooterClick = new ShooterClick(shooter, shooterPhotos);

			ImageLoader.getInstance().displayImage((shooterPhotos.get(0).getImg4()), shooter3Image1);
			shooter3Image1.setOnClickListener(shooterClick);
			int size = shooterPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(1).getImg4()), shooter3Image2);
				shooter3Image2.setOnClickListener(shooterClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(2).getImg4()), shooter3Image3);
				shooter3Image3.setOnClickListener(shooterClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(3).getImg4()), shooter3Image4);
				shooter3Image4.setOnClickListener(shooterClick);
			}
			shooter3TopLayout.setOnClickListener(shooterClick);
		}
	}

	/**
	 * Identical to setShooter1 for the fourth shooter slot.
	 */
	private void setShooter4(Shooter shooter, ArrayList<ShooterPhotos> shooterPhotos) {
		shooter4Image1.setOnClickListener(null);
		shooter4Image2.setOnClickListener(null);
		shooter4Image3.setOnClickListener(null);
		shooter4Image4.setOnClickListener(null);

		if ((shooter == null) || (shooterPhotos == null || shooterPhotos.size() == 0)) {
			shooter4Layout.setVisibility(View.GONE);
		} else {
			shooter4Layout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(shooter.getAvatar(), shooter4Head);
			shooter4Name.setText(shooter.getNickname());
			shooter4Time.setText(shooter.getBizName());

			ShooterClick shooterClick = new ShooterClick(shooter, shooterPhotos);

			ImageLoader.getInstance().displayImage((shooterPhotos.get(0).getImg4()), shooter4Image1);
			shooter4Image1.setOnClickListener(shooterClick);
			int size = shooterPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(1).getImg4()), shooter4Image2);
				shooter4Image2.setOnClickListener(shooterClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(2).getImg4()), shooter4Image3);
				shooter4Image3.setOnClickListener(shooterClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((shooterPhotos.get(3).getImg4()), shooter4Image4);
				shooter4Image4.setOnClickListener(shooterClick);
			}
			shooter4TopLayout.setOnClickListener(shooterClick);
		}
	}

	/**
	 * Tag grid titled with the tag text and the biz name. TagClick passes the tag as both the
	 * query value and the title.
	 */
	private void setTag(Tag tag, ArrayList<TagPhotos> tagPhotos) {
		if (tag == null || tagPhotos == null || tagPhotos.size() == 0) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(LinearLayout.VISIBLE);
			tagName.setText(tag.getTag());
			tagTime.setText(tag.getBizName());

			tagImage1.setOnClickListener(null);
			tagImage2.setOnClickListener(null);
			tagImage3.setOnClickListener(null);
			tagImage4.setOnClickListener(null);
			TagClick tagClick = new TagClick(tag, tagPhotos);
			ImageLoader.getInstance().displayImage((tagPhotos.get(0).getImg4()), tagImage1);
			tagImage1.setOnClickListener(tagClick);
			int size = tagPhotos.size();
			if (size > 1) {
				ImageLoader.getInstance().displayImage((tagPhotos.get(1).getImg4()), tagImage2);
				tagImage2.setOnClickListener(tagClick);
			}
			if (size > 2) {
				ImageLoader.getInstance().displayImage((tagPhotos.get(2).getImg4()), tagImage3);
				tagImage3.setOnClickListener(tagClick);
			}
			if (size > 3) {
				ImageLoader.getInstance().displayImage((tagPhotos.get(3).getImg4()), tagImage4);
				tagImage4.setOnClickListener(tagClick);
			}
			tagTopLayout.setOnClickListener(tagClick);
		}
	}

	/**
	 * Opens the photo flow in day-star mode at the star's photo. FLAG_ACTIVITY_REORDER_TO_FRONT
	 * brings an existing PhotoFlowActivity in the task forward instead of stacking another one;
	 * view ids other than the two listed do nothing.
	 */
	class DaystarClick implements OnClickListener {
		private Star star;

		public DaystarClick(Star star) {
			this.star = star;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.daystar_top:
			case R.id.daystar_pic:
				Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_DAYSTAR);
				intent.putExtra("picId", star.getPhotoId());
				getActivity().startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Shared type for all four shooter cards. The switch tells header from image by view id, so
	 * one instance per card covers all five clickable views. It keeps the shooter and list it was
	 * built with, so a tap uses the data from the load that drew the card.
	 */
	class ShooterClick implements OnClickListener {

		Shooter shooter;
		ArrayList<ShooterPhotos> shooterPhotos;

		public ShooterClick(Shooter shooter, ArrayList<ShooterPhotos> shooterPhotos) {
			this.shooter = shooter;
			this.shooterPhotos = shooterPhotos;
		}

		/**
		 * Photo taps use the TAG flow type, not a shooter-specific one, and pass the photo id, the
		 * user id and a title built from the nickname: a nickname of "abc" gives "abc的照片".
		 */
		private void jumptoPhotoFlow(ShooterPhotos shooterPhoto, String username, int userId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG);
			intent.putExtra("picId", shooterPhoto.getPhotoId());
			intent.putExtra("title", username + "的照片");
			intent.putExtra("userId", userId);
			getActivity().startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shooter1_top:
			case R.id.shooter2_top:
			case R.id.shooter3_top:
			case R.id.shooter4_top:
				// Header tap opens the shooter's profile with user id and nickname instead of the
				// photo flow.
				Intent intent = new Intent(getActivity(), OthersActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("userId", shooter.getUserId());
				LogUtils.logE("shooter", "userId=" + shooter.getUserId() + ",userName=" + shooter.getNickname());
				intent.putExtra("userName", shooter.getNickname());
				getActivity().startActivity(intent);
				break;

			case R.id.shooter1_img1:
			case R.id.shooter2_img1:
			case R.id.shooter3_img1:
			case R.id.shooter4_img1:
				// Each image case checks the list size before get(), so a tap on a slot past the
				// end of the list does nothing instead of throwing.
				if (shooterPhotos == null || shooterPhotos.isEmpty())
					break;
				jumptoPhotoFlow(shooterPhotos.get(0), shooter.getNickname(), shooter.getUserId());
				break;
			case R.id.shooter1_img2:
			case R.id.shooter2_img2:
			case R.id.shooter3_img2:
			case R.id.shooter4_img2:
				if (shooterPhotos == null || shooterPhotos.size() <= 1)
					break;
				jumptoPhotoFlow(shooterPhotos.get(1), shooter.getNickname(), shooter.getUserId());
				break;
			case R.id.shooter1_img3:
			case R.id.shooter2_img3:
			case R.id.shooter3_img3:
			case R.id.shooter4_img3:
				if (shooterPhotos == null || shooterPhotos.size() <= 2)
					break;
				jumptoPhotoFlow(shooterPhotos.get(2), shooter.getNickname(), shooter.getUserId());
				break;
			case R.id.shooter1_img4:
			case R.id.shooter2_img4:
			case R.id.shooter3_img4:
			case R.id.shooter4_img4:
				if (shooterPhotos == null || shooterPhotos.size() <= 3)
					break;
				jumptoPhotoFlow(shooterPhotos.get(3), shooter.getNickname(), shooter.getUserId());
				break;
			}
		}
	}

	/**
	 * Header tap sends picId 0; an image tap sends that photo's id. Either way the flow receives
	 * the nearby latitude, longitude and location text.
	 */
	class NearClick implements OnClickListener {

		Nearby nearby;
		ArrayList<NearbyPhotos> nearbyPhotos;

		public NearClick(Nearby nearby, ArrayList<NearbyPhotos> nearbyPhotos) {
			this.nearby = nearby;
			this.nearbyPhotos = nearbyPhotos;
		}

		/**
		 * Every nearby launch carries the same three location extras, so only picId differs
		 * between the header and the images.
		 */
		private void jumptoPhotoFlow(int photoId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_NEARBY);
			intent.putExtra("lat", nearby.getLatitude());
			intent.putExtra("lng", nearby.getLongitude());
			intent.putExtra("loc", nearby.getLocation());
			intent.putExtra("picId", photoId);
			getActivity().startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.near_top_layout:
				jumptoPhotoFlow(0);
				break;
			case R.id.near_img1:
				// Indexes are not size-checked here; setNearBy attaches this listener only to
				// slots whose index exists in the list.
				jumptoPhotoFlow(nearbyPhotos.get(0).getPhotoId());
				break;
			case R.id.near_img2:
				jumptoPhotoFlow(nearbyPhotos.get(1).getPhotoId());
				break;
			case R.id.near_img3:
				jumptoPhotoFlow(nearbyPhotos.get(2).getPhotoId());
				break;
			case R.id.near_img4:
				jumptoPhotoFlow(nearbyPhotos.get(3).getPhotoId());
				break;
			}
		}
	}

	/**
	 * Newest flow: the title is the biz name, and picId is 0 for the header or the tapped photo's
	 * id.
	 */
	class NewestClick implements OnClickListener {
		Newest newest;
		ArrayList<NewestPhotos> newestPhotos;

		public NewestClick(Newest newest, ArrayList<NewestPhotos> newestPhotos) {
			this.newest = newest;
			this.newestPhotos = newestPhotos;
		}

		private void jumptoPhotoFlow(int photoId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_NEWEST);
			intent.putExtra("title", newest.getBizName());
			intent.putExtra("picId", photoId);
			getActivity().startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.newest_top_layout:
				jumptoPhotoFlow(0);
				break;
			case R.id.newest_img1:
				// Safe only because setNewest attaches this listener to a slot just when the list
				// has that index.
				jumptoPhotoFlow(newestPhotos.get(0).getPhotoId());
				break;
			case R.id.newest_img2:
				jumptoPhotoFlow(newestPhotos.get(1).getPhotoId());
				break;
			case R.id.newest_img3:
				jumptoPhotoFlow(newestPhotos.get(2).getPhotoId());
				break;
			case R.id.newest_img4:
				jumptoPhotoFlow(newestPhotos.get(3).getPhotoId());
				break;
			}
		}
	}

	/**
	 * City flow keyed by the city name; the header sends picId 0 and each image sends its own
	 * photo id.
	 */
	class CityClick implements OnClickListener {

		private Area area;
		private ArrayList<AreaPhotos> areaPhotos;

		public CityClick(Area area, ArrayList<AreaPhotos> areaPhotos) {
			this.area = area;
			this.areaPhotos = areaPhotos;
		}

		private void jumptoPhotoFlow(int photoId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_CITY);
			intent.putExtra("city", area.getCity());
			intent.putExtra("picId", photoId);
			getActivity().startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.city_top_layout:
				jumptoPhotoFlow(0);
				break;
			case R.id.city_img1:
				// setCity attaches the listener only to slots covered by the list, which is what
				// keeps these get() calls in range.
				jumptoPhotoFlow(areaPhotos.get(0).getPhotoId());
				break;
			case R.id.city_img2:
				jumptoPhotoFlow(areaPhotos.get(1).getPhotoId());
				break;
			case R.id.city_img3:
				jumptoPhotoFlow(areaPhotos.get(2).getPhotoId());
				break;
			case R.id.city_img4:
				jumptoPhotoFlow(areaPhotos.get(3).getPhotoId());
				break;
			}
		}
	}

	/**
	 * Choice flow titled with the choice's biz name; picId is 0 for the header or the tapped
	 * photo's id.
	 */
	class GoodClick implements OnClickListener {

		private Choice choice;
		private ArrayList<ChoicePhotos> choicePhotos;

		public GoodClick(Choice choice, ArrayList<ChoicePhotos> choicePhotos) {
			this.choice = choice;
			this.choicePhotos = choicePhotos;
		}

		private void jumptoPhotoFlow(int photoId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_GOOD);
			intent.putExtra("title", choice.getBizName());
			intent.putExtra("picId", photoId);
			getActivity().startActivity(intent);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.good_top_layout:
				jumptoPhotoFlow(0);
				break;
			case R.id.good_img1:
				// Safe only because setGood attaches this listener to a slot just when the list
				// has that index.
				jumptoPhotoFlow(choicePhotos.get(0).getPhotoId());
				break;
			case R.id.good_img2:
				jumptoPhotoFlow(choicePhotos.get(1).getPhotoId());
				break;
			case R.id.good_img3:
				jumptoPhotoFlow(choicePhotos.get(2).getPhotoId());
				break;
			case R.id.good_img4:
				jumptoPhotoFlow(choicePhotos.get(3).getPhotoId());
				break;
			}
		}
	}

	/**
	 * Uses the TAG_NOPHOTOID flow type rather than TAG, passing the tag text as both "tag" and
	 * "title" along with picId.
	 */
	class TagClick implements OnClickListener {

		private Tag tag;
		private ArrayList<TagPhotos> tagPhotos;

		public TagClick(Tag tag, ArrayList<TagPhotos> tagPhotos) {
			this.tag = tag;
			this.tagPhotos = tagPhotos;
		}

		private void jumptoPhotoFlow(int photoId) {
			Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
			intent.putExtra("tag", tag.getTag());
			intent.putExtra("title", tag.getTag());
			intent.putExtra("picId", photoId);
			getActivity().startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tag_top_layout:
				jumptoPhotoFlow(0);
				break;
			case R.id.tag_img1:
				// Safe only because setTag attaches this listener to a slot just when the list has
				// that index.
				jumptoPhotoFlow(tagPhotos.get(0).getPhotoId());
				break;
			case R.id.tag_img2:
				jumptoPhotoFlow(tagPhotos.get(1).getPhotoId());
				break;
			case R.id.tag_img3:
				jumptoPhotoFlow(tagPhotos.get(2).getPhotoId());
				break;
			case R.id.tag_img4:
				jumptoPhotoFlow(tagPhotos.get(3).getPhotoId());
				break;
			}
		}
	}

	/**
	 * Both the article card and its picture open RecommendActivity; the intent carries no extras.
	 */
	class ArticleClick implements OnClickListener {

		private Article article;

		public ArticleClick(Article article) {
			this.article = article;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.article_layout:
			case R.id.article_pic:
				Intent intent = new Intent(getActivity(), RecommendActivity.class);
				getActivity().startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Lists the top-row and cover ids of all four activity cards, so one class serves every card.
	 * It opens the task screen with the captured activity's id and name.
	 */
	class ActivityClick implements OnClickListener {

		private Activity activity;

		public ActivityClick(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity1_top_layout:
			case R.id.activity1_pic:
			case R.id.activity2_top_layout:
			case R.id.activity2_pic:
			case R.id.activity3_top_layout:
			case R.id.activity3_pic:
			case R.id.activity4_top_layout:
			case R.id.activity4_pic:
				Intent intent = new Intent(getActivity(), SingleTaskActivity.class);
				intent.putExtra("activityId", activity.getActivityId());
				intent.putExtra("name", activity.getName());
				getActivity().startActivity(intent);
				break;
			}
		}
	}
}
