package com.project.core.context;

import android.content.Context;
import android.content.res.Resources;

import com.project.core.storage.StorageManager;

/**
 * 描述: AppContext类封装了应用程序上下文，方便在应用程序中使用
 */
public class AppContext {

	private static AppContext instance;

	// the application context
	private Context context;

	// the ContextProvider to get the application context
	private ContextProvider contextProvider;

	// the resources
	private Resources resources;

	private AppContext() {
	}

	/**
	 * get the instance of {@link AppContext}
	 * 
	 * @return the instance
	 */
	public static AppContext getInstance() {
		// Locking on the class lets only one instance be created even when several threads make
		// the first call.
		synchronized (AppContext.class) {
			if (instance == null) {
				instance = new AppContext();
			}
			return instance;
		}
	}

	/**
	 * get the application context from the {@link ContextProvider}
	 * 
	 * @return the application context
	 */
	private Context fetchContext() {
		return getContextProvider() != null ? getContextProvider().getContext() : null;
	}

	/**
	 * Init the {@link AppContext} with the current {@link Context}
	 * 
	 * @param context
	 *            the application context.
	 */
	public void init(Context context) {
		// Each call overwrites the context. BaseActivity calls this from every onCreate with the
		// application context.
		this.context = context;
		this.resources = context.getResources();

		// Called after context and resources are set.
		StorageManager.getInstance();
	}

	/**
	 * set the ContextProvider
	 * 
	 * @param contextProvider
	 *            the {@link ContextProvider}
	 */
	public void setContextProvider(ContextProvider contextProvider) {
		this.contextProvider = contextProvider;
	}

	/**
	 * Get the {@link Context}
	 * 
	 * @return the {@link Context}
	 */
	public Context getContext() {
		try {
			// The provider is asked only when init has not set a context, and its answer is
			// cached. If both are null, an Exception is thrown.
			if (context == null) {
				context = fetchContext();
				if (context == null)
					throw new Exception();
			}
			return context;
		} catch (Throwable t) {
			// This rethrows the checked Exception unchecked, so getContext declares no throws
			// clause.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Get the {@link Resources}
	 * 
	 * @return the {@link Resources}
	 */
	public Resources getResources() {
		// This is null until init has run.
		return resources;
	}

	/**
	 * Get the {@link ContextProvider}
	 * 
	 * @return the {@link ContextProvider}
	 */
	public ContextProvider getContextProvider() {
		return contextProvider;
	}

	// rethrows the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
