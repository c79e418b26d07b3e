package com.evvovo.jiunil.net2;

import com.project.core.listener.TaskListener;
import com.project.core.listener.WorkerExecutor;
import com.evvovo.jiunil.request.ActionTask;
import com.evvovo.jiunil.request.AddLocationTask;
import com.evvovo.jiunil.request.CommentListTask;
import com.evvovo.jiunil.request.DetailTask;
import com.evvovo.jiunil.request.NearbySearchTask;
import com.evvovo.jiunil.request.RouteListTask;
import com.evvovo.jiunil.request.SearchTask;

/**
 * Single shared factory; obtain it through getInstance, since the constructor is private.
 */
public class ItemFactoryImpl implements ItemFactory {

	private static ItemFactoryImpl instance = null;

	private ItemFactoryImpl() {
		// Empty
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; unlike
	 * UrlManager.getInstance, there is no locking here.
	 */
	public static ItemFactoryImpl getInstance() {
		if (instance == null) {
			instance = new ItemFactoryImpl();
		}

		return instance;
	}

	@Override
	public AddLocationTask createAreaEntry(TaskListener listener, String type, String code, String level, String floor,
			String city) {
		AddLocationTask task = new AddLocationTask(type, code, level, floor, city);
		// The listener is added before execute so it is registered before the task reaches the
		// executor; every method here keeps this order.
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		// Returned after submission, so the task may already be running when the caller receives
		// it.
		return task;
	}

	@Override
	public DetailTask createShopEntry(TaskListener listener, String latitude, String longitude, String shop_id,
			String floor) {
		DetailTask task = new DetailTask(latitude, longitude, shop_id, floor);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public SearchTask createListEntry(TaskListener listener, String lat, String lng, String shopType,
			int topn, int sortype, String floor, String city, String shopName) {
		SearchTask task = new SearchTask(lat, lng, shopType, topn, sortype, floor, city, shopName);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public ActionTask createMenuEntry(TaskListener listener, String latitude, String longitude, String shop_id,
			String floor, int page) {
		ActionTask task = new ActionTask(latitude, longitude, shop_id, floor, page);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public RouteListTask createCounterEntry(TaskListener listener, String city, int page,
			int count, String type) {
		RouteListTask task = new RouteListTask(city, page, count,
				type);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public NearbySearchTask createActivityEntry(TaskListener listener, String lat, String lng, String shopType,
			int topn, int sortype, String floor, String city, String shopName) {
		NearbySearchTask task = new NearbySearchTask(lat, lng, shopType, topn, sortype,
				floor, city, shopName);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public CommentListTask createCommentEntry(TaskListener listener, String latitude, String longitude, String shop_id,
			int page) {
		CommentListTask task = new CommentListTask(latitude, longitude, shop_id,
				page);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);
		return task;
	}

}
