/*
 * Declares factory methods that each build one request task from the given values and a
 * TaskListener; in ItemFactoryImpl each call also registers the listener and submits the task to
 * WorkerExecutor before returning it.
 */
package com.evvovo.jiunil.net2;

import com.project.core.listener.TaskListener;
import com.evvovo.jiunil.request.ActionTask;
import com.evvovo.jiunil.request.AddLocationTask;
import com.evvovo.jiunil.request.CommentListTask;
import com.evvovo.jiunil.request.DetailTask;
import com.evvovo.jiunil.request.NearbySearchTask;
import com.evvovo.jiunil.request.RouteListTask;
import com.evvovo.jiunil.request.SearchTask;

/**
 * @Description: Task executer helper interface.
 */
public interface ItemFactory {
	
	AddLocationTask createAddLocationTask(TaskListener listener, String lat,
			String lng, String secret, String add, String addExtra);
	
	/**
	 * Parameters are forwarded to the task constructor in the same order, with type kept as a
	 * string here but as an int in createActionTask and createCommentListTask.
	 */
	DetailTask createDetailTask(TaskListener listener, String secret,
			String pid, String type, String id);
	
	/**
	 * createSearchTask and createNearbySearchTask take identical parameters but build different
	 * task types.
	 */
	SearchTask createSearchTask(TaskListener listener, String lat,
			String lng, String secret, int tol, int pn,
			String pid, String type, String keyword);
	
	ActionTask createActionTask(TaskListener listener, String secret, String id, String aid,
			String pid, int type);
	
	/**
	 * Takes no lat or lng, unlike the two search methods.
	 */
	RouteListTask createRouteListTask(TaskListener listener, String secret, int tol,
			int pn, String pid);
	
	NearbySearchTask createNearbySearchTask(TaskListener listener, String lat,
			String lng, String secret, int tol, int pn,
			String pid, String type, String typeValue);
	
	CommentListTask createCommentListTask(TaskListener listener, String secret, String id, String pid, int type);

}
