package com.project.core.context;

import android.content.Context;

/**
 * 获取 {@link Context}的接口类
 */
public interface ContextProvider {
	/**
	 * @return current {@link Context}
	 */
	Context getContext();
}
