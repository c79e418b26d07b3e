/*
 * Implements ItemFactory as a process-wide singleton whose methods share one pattern: construct
 * the task from the arguments, attach the single listener, hand the task to the WorkerExecutor
 * singleton and return it. The caller receives a task that has already been submitted.
 */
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

public class ItemFactoryImpl implements ItemFactory {

	private static ItemFactoryImpl instance = null;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ItemFactoryImpl() {
		// Empty
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static ItemFactoryImpl getInstance() {
		if (instance == null) {
			instance = new ItemFactoryImpl();
		}

		return instance;
	}

	@Override
	public AddLocationTask createAddLocationTask(TaskListener listener, String lat, String lng, String secret, String add,
			String addExtra) {
		AddLocationTask task = new AddLocationTask(lat, lng, secret, add, addExtra);
		// The listener is attached before execute so it is already registered when the worker may
		// start running the task.
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public DetailTask createDetailTask(TaskListener listener, String secret, String pid, String type,
			String id) {
		DetailTask task = new DetailTask(secret, pid, type, id);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public SearchTask createSearchTask(TaskListener listener, String lat, String lng, String secret,
			int tol, int pn, String pid, String type, String keyword) {
		// Arguments are passed through unchanged, in the same order as the interface declares
		// them.
		SearchTask task = new SearchTask(lat, lng, secret, tol, pn, pid, type, keyword);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public ActionTask createActionTask(TaskListener listener, String secret, String id, String aid,
			String pid, int type) {
		ActionTask task = new ActionTask(secret, id, aid, pid, type);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public RouteListTask createRouteListTask(TaskListener listener, String secret, int tol,
			int pn, String pid) {
		RouteListTask task = new RouteListTask(secret, tol, pn,
				pid);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public NearbySearchTask createNearbySearchTask(TaskListener listener, String lat, String lng, String secret,
			int tol, int pn, String pid, String type, String typeValue) {
		// Built from the same arguments as createSearchTask; only the task class differs, and
		// UrlManager maps both classes to the same url.
		NearbySearchTask task = new NearbySearchTask(lat, lng, secret, tol, pn,
				pid, type, typeValue);
		task.addListener(listener);
		WorkerExecutor.getInstance().execute(task);

		return task;
	}

	@Override
	public CommentListTask createCommentListTask(TaskListener listener, String secret, String id, String pid,
			int type) {
		CommentListTask task = new CommentListTask(secret, id, pid,
				type);
		task.addListener(listener);
		// Same order as above: listener first, then submission.
		WorkerExecutor.getInstance().execute(task);
		return task;
	}

}
