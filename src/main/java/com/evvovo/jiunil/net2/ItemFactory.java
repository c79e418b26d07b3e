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
	
	/**
	 * Every method builds its task, attaches the given listener and submits it, then returns the
	 * task so the caller keeps a handle on it.
	 */
	AddLocationTask createAreaEntry(TaskListener listener, String type,
			String code, String level, String floor, String city);
	
	DetailTask createShopEntry(TaskListener listener, String latitude,
			String longitude, String shop_id, String floor);
	
	/**
	 * createListEntry and createActivityEntry take identical parameters but build different task
	 * types.
	 */
	SearchTask createListEntry(TaskListener listener, String lat,
			String lng, String shopType, int topn, int sortype,
			String floor, String city, String shopName);
	
	ActionTask createMenuEntry(TaskListener listener, String latitude, String longitude, String shop_id,
			String floor, int page);
	
	RouteListTask createCounterEntry(TaskListener listener, String city, int page,
			int count, String type);
	
	NearbySearchTask createActivityEntry(TaskListener listener, String lat,
			String lng, String shopType, int topn, int sortype,
			String floor, String city, String shopName);
	
	CommentListTask createCommentEntry(TaskListener l, String latitude, String longitude, String shop_id, int page);

}
