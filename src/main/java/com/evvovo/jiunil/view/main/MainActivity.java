/*
 * Main shop list screen: it posts search requests through an ItemFactory, and handleResult takes
 * the answers (1010 and 1020 with their 1011 and 1021 failures) into an ItemAdapter. The current
 * query lives in defaultType and defaultSubType. Filter popups, search results and location fixes
 * change it, reset shopListState and ask for a fresh first page, while the hint view repeats it
 * through requestDefault. Location comes from a LocationClient shared through App and is answered
 * by MainLocationListener. Closing the app takes two back presses within two seconds, timed
 * through MainHandler.
 */
package com.evvovo.jiunil.view.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.storage.Preferences;
import com.project.core.util.NetworkUtils;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.config.AppConfig;
import com.evvovo.jiunil.net2.ItemFactory;
import com.evvovo.jiunil.net2.ItemFactoryImpl;
import com.evvovo.jiunil.net.CommonUtils;
import com.evvovo.jiunil.model.AreaDetailItem;
import com.evvovo.jiunil.model.AreaList;
import com.evvovo.jiunil.model.RetryState;
import com.evvovo.jiunil.request.NearbySearchTask;
import com.evvovo.jiunil.request.SearchTask;
import com.evvovo.jiunil.view.App;
import com.evvovo.jiunil.view.function.SearchActivity;
import com.evvovo.jiunil.view.function.TicketActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * Pull-to-refresh list; every result code ends its refresh animation before anything else is
	 * done.
	 */
	private PullToRefreshListView listView;
	/**
	 * Shown when a request fails or there is no network while the list is empty; tapping it
	 * repeats the current query.
	 */
	private RelativeLayout hintView;
	/**
	 * WebView used as a full-screen loading spinner; first-page requests show it and hideLoading
	 * hides it.
	 */
	private WebView loadingView;
	/**
	 * Package-visible so the tab listeners can pass them to updateTabColors.
	 */
	TextView tabCrowd, tabDistance, tabPrice;
	/**
	 * Shows the located or searched address, or a failure text; tapping it opens the relocate
	 * dialog.
	 */
	TextView addressView;
	private ItemFactory taskFactory;
	/**
	 * Page number and has-more flag of the current query; each successful response replaces it,
	 * and any change of query resets it.
	 */
	RetryState shopListState;
	private ItemAdapter shopAdapter;
	/**
	 * Scratch value: the stored address in initData, and the label text in showShops.
	 */
	private String currentAddress;

	/** 搜索框中 热门搜索列表 */
	private List searchItems;
	LocationClient locationClient;
	private MainLocationListener locationListener;
	/** 是否已经完成定位 */
	boolean locationReceived;
	/** 是否以搜索所在地为当前定位地 */
	private boolean addressOverride;
	/** 退出app确认控制 */
	boolean exitPending;
	/**
	 * Made on the first back press and reused by later ones.
	 */
	private Toast exitToast;
	private int redColor;
	int blackColor;
	private LinearLayout bottomBar;

	/**
	 * Request type codes; "2", "3", "4" and "6" are sent through requestFilteredData, the others
	 * through requestData.
	 */
	private final String typeCrowd = "2", typeDistance = "4",
			typePrice = "3", typeSearchId = "6", typeSearchValue = "7",
			typeNearby = "8";

	/**
	 * The option's position, not its text, is sent as the sub-type: the second entry sends "1".
	 */
	String[] crowdOptions = { "朋友", "情侣", "家人", "聚餐" };

	String[] distanceOptions = { "0—1公里", "1—2公里", "2—4公里", "4—6公里",
			"6—8公里", "8—10公里" };

	String[] priceOptions = { "0—50元", "50—100元", "100—200元", "200元以上" };

	/** 主页加载默认 type: 5 type_sub: 空 */
	String defaultType = "5", defaultSubType = "";
	/**
	 * Gets message -1 from confirmExit and then clears exitPending.
	 */
	private Handler handler = new MainHandler(this);

	/**
	 * Shows the chosen tab in red and the other two in black. initTabs must load redColor and
	 * blackColor first.
	 */
	void updateTabColors(TextView selected, TextView other1,
			TextView other2) {
		selected.setTextColor(redColor);
		other1.setTextColor(blackColor);
		other2.setTextColor(blackColor);
	}

	/**
	 * Starts a SearchTask for the type and sub-type at the page held by shopListState, using the
	 * coordinates MainLocationListener stored in Preferences. With first set it empties the list
	 * and shows the loading view.
	 */
	void requestData(String type, String subType, boolean first) {
		// A has-more flag of "0" from the last response refuses the request, so any caller that
		// changes the query must reset shopListState first.
		if ("0".equals(shopListState.getHasMore())) {
			showToast("数据已全部加载");
			return;
		}
		if (first)
			shopAdapter.clearItems();
		if (NetworkUtils.isNetworkAvailable(this)) {
			hintView.setVisibility(View.GONE);
			if (first)
				loadingView.setVisibility(View.VISIBLE);

			String token = null;
			try {
				token = CommonUtils.generateToken();
				taskFactory.createSearchTask(this, Preferences.getInstance(this).readString(
						"Latitude"), Preferences.getInstance(this).readString(
						"Longitude"), token, AppConfig.defaultPageSize,
						shopListState.getPage(), AppConfig.channel, type,
						subType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline: with rows on screen only a toast is shown; with an empty list the hint view
			// appears so the user can retry.
			listView.onRefreshComplete();
			if (shopAdapter.getCount() > 0) {
				showToast("网络异常");
			} else {
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows a response's rows and may take its address as the label. The label is replaced only
	 * when a search asked for it (addressOverride) or it is blank or shows the failure text, and
	 * only by a non-empty address; addressOverride stays set until such an address arrives.
	 */
	private void showShops(List shopItems, String address) {
		currentAddress = addressView.getText().toString().trim();
		if (addressOverride || currentAddress == null
				|| "定位失败".equals(currentAddress) || "".equals(currentAddress)) {
			if (address != null && !"".equals(address)) {
				addressView.setText(address);
				addressOverride = false;
			}
		}
		// The first page replaces the rows, and later pages are appended to them.
		if (shopListState.isFirstPage()) {
			shopAdapter.setItems(shopItems);
		} else {
			shopAdapter.appendItems(shopItems);
		}
		
	}

	/**
	 * Opens a popup of options in a grid. Picking position n sends the given type with sub-type n
	 * through RegionItemClickListener. The popup is placed at a y offset equal to bottomBar's
	 * height, so initTabs must have run first.
	 */
	void showFilterPopup(String[] region, String title, String type) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.dialog_region_item, region);
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_main_bottom, null);
		((TextView) contentView.findViewById(R.id.title)).setText(title);
		final PopupWindow popup = new PopupWindow(contentView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Together with the background drawable, this lets touches outside the popup dismiss it.
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(getResources()
				.getDrawable(R.color.transparent));
		popup.setOnDismissListener(new DismissListener(this));

		GridView gv = (GridView) contentView.findViewById(R.id.gv);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new RegionItemClickListener(this, type,
				popup));
		popup.showAtLocation(bottomBar, Gravity.NO_GRAVITY, 0,
				bottomBar.getHeight());
		// The bottom control and the blank area both dismiss the popup without changing the query.
		contentView.findViewById(R.id.bottom).setOnClickListener(
				new PopupDismissListener(this, popup));
		((LinearLayout) contentView.findViewById(R.id.blank))
				.setOnClickListener(new PopupBlankClickListener(this, popup));

	}

	/**
	 * Same paging guard and offline handling as requestData, but the query is sent through
	 * createNearbySearchTask, whose answer handleResult reads as a NearbySearchTask.
	 */
	final void requestFilteredData(String type, String subType, boolean first) {
		if ("0".equals(shopListState.getHasMore())) {
			showToast("数据已全部加载");
			return;
		}
		if (first)
			shopAdapter.clearItems();
		if (NetworkUtils.isNetworkAvailable(this)) {
			hintView.setVisibility(View.GONE);
			if (first)
				loadingView.setVisibility(View.VISIBLE);

			String token = null;
			try {
				token = CommonUtils.generateToken();
				taskFactory.createNearbySearchTask(this, Preferences.getInstance(this).readString(
						"Latitude"), Preferences.getInstance(this).readString(
						"Longitude"), token, AppConfig.defaultPageSize,
						shopListState.getPage(), AppConfig.channel, type,
						subType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			listView.onRefreshComplete();
			if (shopAdapter.getCount() > 0) {
				showToast("网络异常");
			} else {
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Repeats the current query through the request its type is sent with: NearbySearchTask for
	 * the popup filters "2", "3", "4" and the search id "6", SearchTask for the others ("1", "5",
	 * "7", "8").
	 */
	void requestDefault(boolean first) {
		if (typeCrowd.equals(defaultType) || typePrice.equals(defaultType)
				|| typeDistance.equals(defaultType) || typeSearchId.equals(defaultType)) {
			requestFilteredData(defaultType, defaultSubType, first);
		} else {
			requestData(defaultType, defaultSubType, first);
		}
	}

	/**
	 * Both steps are conditional, so any response may call it whatever state the list is in.
	 */
	private void hideLoading() {
		if (listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		if (loadingView.isShown())
			loadingView.setVisibility(View.GONE);
	}

	/**
	 * The colours are loaded here, before any tab click reaches updateTabColors.
	 */
	private void initTabs() {

		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
		tabCrowd = (TextView) findViewById(R.id.main_bottom1);
		tabDistance = (TextView) findViewById(R.id.main_bottom2);
		tabPrice = (TextView) findViewById(R.id.main_bottom3);
		redColor = getResources().getColor(R.color.red_header);
		blackColor = getResources().getColor(R.color.black);
		tabCrowd.setOnClickListener(new CrowdFilterListener(this));
		// This listener is later replaced by NearbyClickListener after a location fix, or by
		// ServerDistanceListener when a search response brings areas.
		tabDistance.setOnClickListener(new DistanceFilterListener(this));
		tabPrice.setOnClickListener(new PriceFilterListener(this));
	}

	/**
	 * The submit button restarts location through LocateConfirmListener, and the cancel button
	 * only closes the dialog.
	 */
	public void showLocationDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip,
				null);
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.tip)).setText(msg);
		view.findViewById(R.id.submit).setOnClickListener(
				new LocateConfirmListener(this, dialog));
		view.findViewById(R.id.cancel).setOnClickListener(
				new DialogCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * initData and initListeners use these views, so this must run before them.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.main_activity);
		addressView = (TextView) findViewById(R.id.address_curr);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		hintView = (RelativeLayout) findViewById(R.id.hint);
		loadingView = (WebView) findViewById(R.id.loading);
	}

	/**
	 * Codes 1010 and 1020 carry a NearbySearchTask and a SearchTask; 1011 and 1021 are their
	 * failures.
	 */
	@Override
	public void handleResult(int what, BaseTask result) {
		listView.onRefreshComplete();
		switch (what) {
		case 1010: {
			NearbySearchTask task = (NearbySearchTask) result;
			// The rows are shown by the request's state, then the task's state keeps the page
			// number and more-flag matched to the last response.
			showShops(task.getList(), task.getAddress());
			shopListState = task.getInfo();
			hideLoading();
		}
			break;
		// A failure keeps any rows on screen and shows a toast; with an empty list the hint view
		// appears instead.
		case 1011:
			hideLoading();
			if (shopAdapter.getCount() > 0) {
				showToast(getResources().getString(R.string.req_fail));
			} else {
				hintView.setVisibility(View.VISIBLE);
			}
			break;
		case 1020: {
			SearchTask task = (SearchTask) result;
			List shopItems = task.getList();
			// A null list skips display, but the response's paging state is still taken.
			if (shopItems != null) {
				showShops(shopItems, task.getAddress());
			}
			shopListState = task.getInfo();

			// Server areas replace the distance options. Their names become a popup under type
			// "8", so picking the second area sends sub-type "1" through requestData.
			AreaList areaList = task.getAreaList();
			if (areaList != null) {
				final List areaItems = areaList.getAreas();
				if (areaItems != null && areaItems.size() > 0) {
					List areaNames = new ArrayList();
					Iterator iterator = areaItems.iterator();
					while (iterator.hasNext()) {
						AreaDetailItem item = (AreaDetailItem) iterator.next();
						areaNames.add(item.getName());
					}
					String[] distances = new String[areaNames.size()];
					areaNames.toArray(distances);
					tabDistance.setOnClickListener(new ServerDistanceListener(
							this, distances));
				}
			}

			// Only a non-empty list replaces the hot searches, so an empty response keeps the
			// earlier ones passed to SearchActivity.
			List items = task.getSearchItems();
			if (items != null && items.size() > 0)
				searchItems = items;

			hideLoading();
		}
			break;
		case 1021:
			hideLoading();
			if (shopAdapter.getCount() > 0) {
				showToast(getResources().getString(R.string.req_fail));
			} else {
				hintView.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

	@Override
	protected void initData() {
		hintView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		listView.setOnRefreshListener(new RefreshListener(this));
		((ImageView) findViewById(R.id.header_quan))
				.setOnClickListener(MainActivity.this);
		((TextView) findViewById(R.id.header_title))
				.setOnClickListener(MainActivity.this);
		((ImageView) findViewById(R.id.search_icon))
				.setOnClickListener(MainActivity.this);
		// Until a fix arrives, the label shows the saved address or the failure text.
		currentAddress = Preferences.getInstance(this).readString("Address");
		if (currentAddress != null && !"".equals(currentAddress))
			addressView.setText(currentAddress);
		else
			addressView.setText("定位失败");
		// The loading GIF is shown in a WebView so that it animates.
		loadingView
				.loadDataWithBaseURL(
						null,
						"<HTML><body bgcolor='#ECECEC'><div align=center><IMG src='file:///android_asset/loading.gif' width='150' "
								+ "height='135'/></div></body></html>",
						"text/html", "UTF-8", null);
		// The client is shared through App. onStop stops it, and onDestroy unregisters this listener.
		locationClient = ((App) getApplication()).locationClient;
		locationListener = new MainLocationListener(this);
		locationClient.registerLocationListener(locationListener);
	}

	/**
	 * Creates the factory, paging state and adapter, then asks for the first page of the default
	 * query, type "5" with an empty sub-type.
	 */
	@Override
	protected void initListeners() {
		taskFactory = ItemFactoryImpl.getInstance();
		shopListState = new RetryState();
		searchItems = new ArrayList();
		shopAdapter = new ItemAdapter(this);
		listView.setAdapter(shopAdapter);
		initTabs();
		requestData(defaultType, defaultSubType, true);
	}

	/**
	 * The first back key-down goes to confirmExit and is not passed to super, so back never closes the
	 * screen directly. All other key events go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	/**
	 * The client is stopped whenever the screen leaves view; LocateConfirmListener starts it
	 * again.
	 */
	@Override
	protected void onStop() {
		locationClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		locationClient.unRegisterLocationListener(locationListener);
		super.onDestroy();
	}

	/**
	 * The first press sets exitPending, shows the toast and posts message -1 to arrive after 2000
	 * ms, and MainHandler then clears the flag. A second press inside that window ends the app.
	 */
	void confirmExit() {
		if (exitPending) {

			// exitToast is not null here, since the first press created it.
			exitToast.cancel();
			// Drops the pending -1 so the handler does not run after the screen finishes.
			handler.removeMessages(-1);
			finish();
			System.exit(0);

		} else {
			exitPending = true;
			if (exitToast != null) {
				exitToast.setText("再按一次退出应用");
			} else {
				exitToast = Toast.makeText(this, "再按一次退出应用",
						Toast.LENGTH_SHORT);
			}
			exitToast.show();
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessageDelayed(msg, 2000);
		}
	}

	/**
	 * 获得搜索页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 carries search text, sent as type "7", and sets addressOverride so the label
		// takes the result's address. Code 2 carries an id, sent as "6" through
		// requestFilteredData. Paging is reset first so an earlier "no more pages" does not block
		// the request, and the search becomes the query that paging and the hint repeat.
		if (1 == resultCode) {
			if (data != null) {
				String searchValue = data.getStringExtra("SearchValue");
				shopListState.reset();
				defaultType = typeSearchValue;
				defaultSubType = searchValue;
				addressOverride = true;
				requestData(typeSearchValue, searchValue,
						true);
			}
		} else if (2 == resultCode) {
			if (data != null) {
				String searchId = data.getStringExtra("SearchId");
				shopListState.reset();
				defaultType = typeSearchId;
				defaultSubType = searchId;
				requestFilteredData(typeSearchId, searchId, true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The title and the search icon both open SearchActivity with the hot searches. Its answer
	 * comes back through onActivityResult by result code, and the request code 0 is not checked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hint:
			requestDefault(true);
			break;
		case R.id.header_quan:
			startActivity(new Intent(this, TicketActivity.class));
			break;
		case R.id.header_title:
		case R.id.search_icon:
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("SearchGvList", (Serializable) searchItems);
			startActivityForResult(intent, 0);
			break;
		case R.id.address_curr:
			showLocationDialog(this, "是否切换到当前定位？");
			break;
		}

	}

}
