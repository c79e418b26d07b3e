/*
 * Shows one shop's detail page: a scrolling card with a picture carousel, prices, service icons,
 * address, an optional coupon and three vote counters, loaded over the network by shop id.
 * initData reads the id and calls initAll, which asks the task factory for a detail task; results
 * come back through handleResult, keyed by an integer code, and bindDetail fills the views from
 * the returned ShopInfo. Coupon use and votes go out through the same factory and also come back
 * through handleResult. The carousel is rebuilt by setupBanners, which sizes the pager to a fixed
 * 800:430 ratio, draws one dot per picture and queues the first timed switch on the shared
 * handler. Fields such as banners, currentPage, shopId and the coordinates are shared state
 * written by bindDetail and read by the click and carousel code.
 */
package com.evvovo.jiunil.view.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.util.NetworkUtils;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.config.AppConfig;
import com.evvovo.jiunil.net2.ItemFactory;
import com.evvovo.jiunil.net2.ItemFactoryImpl;
import com.evvovo.jiunil.model.ActivityInfo;
import com.evvovo.jiunil.model.ShopInfo;
import com.evvovo.jiunil.request.CommentListTask;
import com.evvovo.jiunil.request.DetailTask;
import com.evvovo.jiunil.net.CommonUtils;
import com.evvovo.jiunil.view.function.TicketActivity;
import com.evvovo.jiunil.view.widget.GalleryViewPager;
import com.evvovo.jiunil.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on every registered view route to onClick here, except the coupon row once bindDetail
 * gives it its own listener.
 */
public class DetailActivity extends BaseActivity {

	private ImageView headerBack, headerQuan;
	private TextView headerTitle, navButton;
	private RelativeLayout hintLayout;
	private MyGridView serviceGrid;
	private ScrollView scrollView;
	private WebView loadingWebView;
	/**
	 * Set in initData; every network request in this class goes through it.
	 */
	private ItemFactory taskFactory;
	private String shopId;
	private TextView title, fee, environment, feel, score, message, intro1,
			intro2, intro3, intro4, addressText, tel, time, vipQuanText;
	/**
	 * Copied from the loaded detail and forwarded to the route screen by the nav button; they stay
	 * null until a detail result arrives.
	 */
	private String latitude, longitude, address;
	private LinearLayout quanLayout, vipQuanLayout, hateLayout, commonLayout,
			loveLayout;
	private TextView hateValue, commonValue, loveValue;
	private View quanLine;
	private RelativeLayout pagerLayout;

	/**
	 * Together with ASPECT_HEIGHT this fixes the carousel ratio used by computeBannerHeight; only
	 * the ratio matters, not the pixel values.
	 */
	private static final int ASPECT_WIDTH = 800;
	private static final int ASPECT_HEIGHT = 430;
	
	/**
	 * ViewPager 指示器
	 */
	private LinearLayout pagerIndex;

	/**
	 * 商品图片 ViewPager
	 */
	GalleryViewPager pager;
	
	/**
	 * 自动轮播栏目列表
	 */
	List<String> banners = new ArrayList<String>();
	
	/**
	 * 自动切换业务
	 */
	Handler handler = new AutoScrollHandler(this);
	/**
	 * 当前自动切换位置
	 */
	int currentPage = 0;
	
	/**
	 * 可切换对象
	 */
	Message delayedMessage = handler.obtainMessage();

	
	@Override
	protected void initViews() {
		// The layout must be set before any findViewById call below; each later method assumes
		// these fields are non-null.
		setContentView(R.layout.detail_activity);
		headerBack = (ImageView) findViewById(R.id.header_back);
		headerQuan = (ImageView) findViewById(R.id.header_quan);
		headerTitle = (TextView) findViewById(R.id.header_title);
		hintLayout = (RelativeLayout) findViewById(R.id.hint);
		loadingWebView = (WebView) findViewById(R.id.loading);
		scrollView = (ScrollView) findViewById(R.id.sv);
		quanLayout = (LinearLayout) findViewById(R.id.ll_quan);
		quanLine = findViewById(R.id.quan_line);
		serviceGrid = (MyGridView) findViewById(R.id.fuwu_gv);
		title = (TextView) findViewById(R.id.title);
		fee = (TextView) findViewById(R.id.fee);
		environment = (TextView) findViewById(R.id.envir);
		feel = (TextView) findViewById(R.id.feel);
		score = (TextView) findViewById(R.id.score);
		message = (TextView) findViewById(R.id.mess);
		intro1 = (TextView) findViewById(R.id.intro1);
		intro2 = (TextView) findViewById(R.id.intro2);
		intro3 = (TextView) findViewById(R.id.intro3);
		intro4 = (TextView) findViewById(R.id.intro4);
		addressText = (TextView) findViewById(R.id.address);
		tel = (TextView) findViewById(R.id.tel);
		time = (TextView) findViewById(R.id.time);
		navButton = (TextView) findViewById(R.id.nav);
		vipQuanLayout = (LinearLayout) findViewById(R.id.vip_quan);
		vipQuanText = (TextView) findViewById(R.id.vip_quan_tv);
		hateLayout = (LinearLayout) findViewById(R.id.hate);
		commonLayout = (LinearLayout) findViewById(R.id.common);
		loveLayout = (LinearLayout) findViewById(R.id.love);
		hateValue = (TextView) findViewById(R.id.hate_value);
		commonValue = (TextView) findViewById(R.id.common_value);
		loveValue = (TextView) findViewById(R.id.love_value);
		pagerLayout = (RelativeLayout) findViewById(R.id.rl_pager);
		pager = (GalleryViewPager)findViewById(R.id.pager);
		pagerIndex = (LinearLayout)findViewById(R.id.pager_index);
	}

	/**
	 * Reads the default display's metrics and returns its full width in pixels, which becomes the
	 * carousel width.
	 */
	private int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	protected void initListeners() {
		// Relies on the views found in initViews, so it must run after it.
		headerBack.setOnClickListener(this);
		headerQuan.setOnClickListener(this);
		navButton.setOnClickListener(this);
		vipQuanLayout.setOnClickListener(this);
		hateLayout.setOnClickListener(this);
		commonLayout.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		hintLayout.setOnClickListener(this);

		loadingWebView.loadDataWithBaseURL(
				null,
				"<HTML><body bgcolor='#ECECEC'><div align=center>"
						+ "<IMG src='file:///android_asset/loading.gif' width='150' height='135'/>"
						+ "</div></body></html>", "text/html", "UTF-8", null);
	}

	@Override
	protected void initData() {
		CommonUtils.initDisplayOptions(R.drawable.main_default);
		taskFactory = ItemFactoryImpl.getInstance();
		// getStringExtra returns null when the launching intent has no "Id" extra; the null is
		// then passed on unchanged to every request.
		shopId = getIntent().getStringExtra("Id");
		// Starts the first load; the hint view's click handler calls the same method to retry.
		initAll();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void handleResult(int what, BaseTask task) {
		// Each case matches one outcome code of the requests started in initAll, useTicket and
		// vote; unknown codes are ignored.
		switch (what) {
		case 1012:
			// Success path for the detail load: the cast holds only because this code is delivered
			// with the task created in initAll.
			DetailTask detailTask = (DetailTask) task;
			ShopInfo detail = detailTask.getDetail();
			bindDetail(detail);
			loadingWebView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			break;
		case 1013:
			// Failed detail load: the loading page is hidden and the tappable hint is shown, so a
			// tap on it retries through initAll.
			loadingWebView.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			break;
		case 1014:
			// Coupon used: the row is marked as taken and made unclickable, and the loading dialog
			// opened by useTicket is closed.
			vipQuanText.setText("已领取");
			vipQuanLayout.setClickable(false);
			CommonUtils.dismissLoading();
			break;
		case 1015:
			// Coupon use failed; the dialog is closed but the row stays clickable so it can be
			// tried again.
			CommonUtils.dismissLoading();
			showToast("使用失败");
			break;
		case 1016:
			CommentListTask commentListTask = (CommentListTask) task;
			List<String> voteList = commentListTask.getComments();
			// Vote accepted: all three vote rows are locked so only one vote is sent per page
			// view, and the returned counts are shown in the order hate, common, love.
			hateLayout.setClickable(false);
			commonLayout.setClickable(false);
			loveLayout.setClickable(false);
			hateValue.setText(voteList.get(0));
			commonValue.setText(voteList.get(1));
			loveValue.setText(voteList.get(2));
			CommonUtils.dismissLoading();
			break;
		case 1017:
			showToast("评论失败");
			break;
		case 1018:
			showToast("您已评论");
			break;
		}
	}

	/**
	 * Called only from handleResult after a successful detail load.
	 */
	private void bindDetail(ShopInfo detail) {
		String titleText = detail.getName();
		headerTitle.setText(titleText);
		title.setText(titleText);
		fee.setText("￥" + detail.getAspend() + "元/位");
		environment.setText(detail.getEnvironmental());
		feel.setText(detail.getTaste());
		score.setText(detail.getScore());
		intro1.setText(detail.getFitGroups());
		intro2.setText(detail.getFoodQuantity());
		intro3.setText(detail.getServiceAttitude());
		intro4.setText(detail.getServingSpeed());
		addressText.setText("地址：" + detail.getAddr());
		tel.setText("电话：" + detail.getPhone());
		time.setText("营业时间：" + detail.getShopHours());
		latitude = detail.getLat();
		longitude = detail.getLng();
		address = detail.getAddr();
		ActivityInfo activityInfo = detail.getActivity();
		
		// With no activity info the coupon row and its divider are hidden entirely.
		if(activityInfo == null){
			quanLayout.setVisibility(View.GONE);
			quanLine.setVisibility(View.GONE);
		}else{
			message.setText(activityInfo.getMessage());
			
			// getExist() == 1 means the coupon is already taken, so the row is locked; otherwise
			// the row's click listener is replaced, overriding the one set in initListeners.
			if(1 == activityInfo.getExist()){
				vipQuanText.setText("已领取");
				vipQuanLayout.setClickable(false);
			}else{
				vipQuanLayout.setOnClickListener(new ItemClickListener(this, activityInfo));
			}
		}
		
		
		// 初始化图片轮播栏目
		banners = detail.getImages();
		// banners was reassigned just above, so the carousel and its dots are built from this
		// shop's pictures.
		setupBanners(pagerIndex);

		// 初始化服务功能栏目
		int serviceText = -1;
		List<TextView> serviceViews = new ArrayList<TextView>();
		List<Integer> services = detail.getServices();
		// Each service code gets its own inflated item: 1 is wifi, 2 is card payment, 3 is
		// parking. Any other code still adds an item, but that item has no icon and no text.
		if (services != null && services.size() > 0) {
			for (int i = 0; i < services.size(); i++) {
				View convertView = LayoutInflater.from(this).inflate(
						R.layout.detail_gv_item, null);
				TextView tv = (TextView) convertView.findViewById(R.id.tv);
				serviceText = services.get(i);
				if (1 == serviceText) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.wifi);
					// setCompoundDrawables draws with the drawable's current bounds, so the bounds
					// must be set here or the icon would draw at zero size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setText("免费wifi");
				} else if (2 == serviceText) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.card);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setText("支持刷卡");
				} else if (3 == serviceText) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.parking);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setText("免费停车");
				}
				serviceViews.add(tv);
			}
			if (serviceViews != null && serviceViews.size() > 0) {
				ServiceAdapter adapter = new ServiceAdapter(serviceViews);
				serviceGrid.setAdapter(adapter);
			}
		}

		// 初始化点评数据
		List<String> voteList = detail.getComments();
		// Index order matches handleResult's vote case: 0 hate, 1 common, 2 love.
		if (voteList != null && voteList.size() > 0) {
			hateValue.setText(voteList.get(0));
			commonValue.setText(voteList.get(1));
			loveValue.setText(voteList.get(2));
		}
	}

	/**
	 * 配置轮播图片组件
	 */
	private void setupBanners(LinearLayout linearLayout) {
		// 清空之前配置
		pager.removeAllViews();

		// Holds the inflated page views in banner order, and the adapter shows them in that same
		// order.
		List<View> currentPagerList = new ArrayList<View>();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		int screenWidth = 0;
		int screenHeight = 0;
		// Only the first loop pass sizes the pager, because every page shares the same
		// screen-width size.
		Boolean isFirst = true;
		// 装配轮播队列
		if (banners != null && banners.size() > 0) {
			for (String itemPages : banners) {
				RelativeLayout pagerItem = (RelativeLayout) inflater.inflate(R.layout.item_banner, null);
				ImageView imageItem = (ImageView) pagerItem.findViewById(R.id.item_icon);
				
				CommonUtils.imageLoader.displayImage(itemPages, imageItem, CommonUtils.displayOptions);
				currentPagerList.add(pagerItem);
				
				if(isFirst){
					screenWidth = this.getScreenWidth(this);
					screenHeight = this.computeBannerHeight(screenWidth);
					pager.setLayoutParams(new RelativeLayout.LayoutParams(
							screenWidth, screenHeight));
					isFirst = false;
				}
			}
			ListPagerAdapter adapter = new ListPagerAdapter(currentPagerList);
			pager.setAdapter(adapter);
			// currentPage also picks which dot updateDots highlights, so the two stay in step.
			pager.setCurrentItem(currentPage);
			pager.setOnPageChangeListener(new PageChangeListener(this, linearLayout));

			updateDots(linearLayout);

			// 启动自动切换功能
			scheduleBannerSwitch();
		}else{
			// With no pictures a single placeholder page is shown at the same size; no dots are
			// drawn and no timed switch is queued.
			RelativeLayout pagerItem = (RelativeLayout) inflater.inflate(R.layout.item_banner, null);
			ImageView imageItem = (ImageView) pagerItem.findViewById(R.id.item_icon);
			CommonUtils.imageLoader.displayImage("", imageItem, CommonUtils.displayOptions);
			currentPagerList.add(pagerItem);
			screenWidth = this.getScreenWidth(this);
			screenHeight = this.computeBannerHeight(screenWidth);
			pager.setLayoutParams(new RelativeLayout.LayoutParams(
					screenWidth, screenHeight));
			ListPagerAdapter adapter = new ListPagerAdapter(currentPagerList);
			pager.setAdapter(adapter);
			
		}
	}

	/**
	 * 播放图片广告切换业务
	 */
	private void scheduleBannerSwitch() {
		// Fires after 4000 ms on handler. delayedMessage is obtained from handler in a field
		// initializer, so handler must stay declared above it.
		handler.sendMessageDelayed(delayedMessage, 4000);
	}

	/**
	 * 添加所有轮播图片所需指示点符号
	 */
	void updateDots(LinearLayout linearLayout) {

		// 清空之前配置
		linearLayout.removeAllViews();

		// One picture or none needs no indicator, so the row is left empty.
		if (banners == null || banners.size() <= 1) {
			return;
		}
		for (int i = 0; i < banners.size(); i++) {

			// 增加点指示符
			ImageView dotItem = new ImageView(this);
			// Each pass adds a dot followed by a 10-pixel-wide, zero-height spacer, so n pictures
			// give 2n children.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);// 创建一个宽高均为自包裹内容的布局和参数
			dotItem.setLayoutParams(params);

			if (i == currentPage) {
				dotItem.setBackgroundResource(R.drawable.dot_on);
			} else {
				dotItem.setBackgroundResource(R.drawable.dot);
			}
			linearLayout.addView(dotItem);

			// 增加分割 view
			View viewItem = new View(this);
			LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
					10, 0);
			viewItem.setLayoutParams(paramsLine);

			linearLayout.addView(viewItem);
		}
	}
	
	/**
	 * 计算相应屏幕尺度广告图尺寸
	 */
	private int computeBannerHeight(int screenWidth){
		// 计算封面图位置
		int currentWidthPercent = screenWidth * 100 / ASPECT_WIDTH;
		// Integer maths truncates at each step. For a 1080-pixel screen: 1080*100/800 = 135, then
		// 430*135/100 = 580 pixels high. For 720: 90, then 387.
		return ASPECT_HEIGHT * currentWidthPercent / 100;
	}

	/**
	 * Builds and shows a coupon dialog from the given activity info; the dismiss listener receives
	 * the same info object.
	 */
	void showTicketDialog(final ActivityInfo activityInfo) {
		Dialog dialog = null;
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.dialog_ticket, null);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(activityInfo.getName());
		TextView eventInfo = (TextView) convertView
				.findViewById(R.id.event_info);
		eventInfo.setText(activityInfo.getMessage());
		TextView date = (TextView) convertView.findViewById(R.id.date);
		date.setText(activityInfo.getDeadline());
		ImageView iconTicket = (ImageView) convertView
				.findViewById(R.id.icon_ticket);
		// Uses the same exist == 1 test as bindDetail to choose the used-coupon icon.
		if (1 == activityInfo.getExist()) {
			iconTicket.setImageResource(R.drawable.icon_ticket_invalid);
		} else {
			iconTicket.setImageResource(R.drawable.icon_ticket);
		}

		dialog = new Dialog(this, R.style.custom_circle_dialog);
		dialog.setContentView(convertView);
		dialog.setOnDismissListener(new ItemDismissListener(this, activityInfo));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The coupon row is registered in initListeners but has no case here, so its clicks do
		// nothing until bindDetail installs a listener.
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_quan:
			Intent intent = new Intent(this, TicketActivity.class);
			startActivity(intent);
			break;
		case R.id.hate:
			// The vote value sent is 1, 2 or 3 for hate, common and love; handleResult reports the
			// outcome.
			vote(1);
			break;
		case R.id.common:
			vote(2);
			break;
		case R.id.love:
			vote(3);
			break;
		case R.id.nav:
			Intent routeIntent = new Intent(this, RoutePlanDemo.class);
			routeIntent.putExtra("Lat", latitude);
			routeIntent.putExtra("Lng", longitude);
			routeIntent.putExtra("Address", address);
			startActivity(routeIntent);
			break;
		case R.id.hint:
			initAll();
			break;
		}
	}

	/**
	 * Hides the content first so that a retry never shows stale data; the content only becomes
	 * visible again on the success code in handleResult.
	 */
	private void initAll() {
		scrollView.setVisibility(View.GONE);
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingWebView.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.GONE);
			try {
				String token = CommonUtils.generateToken();
				// The "1" argument is passed as given; the result arrives later through
				// handleResult.
				taskFactory.createDetailTask(this, token, AppConfig.channel, "1", shopId);
			} catch (Exception e) {
				// A failure here is only logged, so the loading page stays visible and no result
				// code follows.
				e.printStackTrace();
			}
		} else {
			showToast("网络异常");
			// With no network the hint is shown straight away so the user can tap to retry.
			hintLayout.setVisibility(View.VISIBLE);
		}
	}

	void useTicket(String itemId) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The dialog opened here is closed by handleResult on either coupon outcome code.
			CommonUtils.showLoading(this, "使用贵宾券");
			try {
				String token = CommonUtils.generateToken();
				taskFactory.createActionTask(this, token, shopId, itemId, AppConfig.channel, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showToast("网络异常");
		}
	}

	/**
	 * No loading dialog is shown for votes; handleResult's vote success case still calls
	 * dismissLoading.
	 */
	private void vote(int likeValue) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			try {
				String token = CommonUtils.generateToken();
				taskFactory.createCommentListTask(this, token, shopId, AppConfig.channel, likeValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showToast("网络异常");
		}
	}
}
