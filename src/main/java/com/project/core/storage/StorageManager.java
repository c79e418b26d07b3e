/*
 * Lazy, synchronized singleton that creates an images folder under the app cache directory on
 * first use; AppContext must already hold a context before the first getInstance call.
 */
package com.project.core.storage;

import com.project.core.context.AppContext;

import java.io.File;

/**
 * 描述: 应用存储, 在 AppContext 有了上下文后建立图片缓存目录
 */
public class StorageManager {
	private static StorageManager instance;

	private final File imageDir;

	private StorageManager() {
		imageDir = new File(AppContext.getInstance().getContext().getCacheDir(), "images");
		// The mkdirs result is ignored, so an already existing folder is fine.
		imageDir.mkdirs();
	}

	public static StorageManager getInstance() {
		synchronized (StorageManager.class) {
			if (instance == null) {
				instance = new StorageManager();
			}
			return instance;
		}
	}

	public File getImageDir() {
		return imageDir;
	}
}
