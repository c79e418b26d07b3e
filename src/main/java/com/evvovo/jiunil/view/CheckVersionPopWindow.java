/*
 * Shows an update prompt as an activity, then downloads a new APK and opens the system installer.
 * The intent supplies the update type and download link: type 2 forces the update by offering exit
 * instead of cancel and swallowing the back key, type 1 allows cancelling. Pressing upgrade swaps
 * the tip layout for the download layout and starts a DownloadThread; downloadApk reports progress
 * and failures to the UI through handler messages, and the cancelled flag stops a running
 * download.
 */
package com.evvovo.jiunil.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckVersionPopWindow extends BaseActivity {

	public static final String KEY_TYPE = "type";
	public static final String KEY_HREF = "href";
	public static final String KEY_IS_MANUAL = "is_manual";

	// 版本类型1|可选
	private static final String TYPE_OPTIONAL = "1";
	// 版本类型2|强制
	private static final String TYPE_FORCE = "2";

	private String type;
	private String href;
	private String versionName;

	private int sdkVersion;

	private LinearLayout tipLayout;
	private LinearLayout downloadLayout;

	private CheckBox checkBox;
	private Button cancelButton;
	private Button upgradeButton;
	private Button exitButton;

	TextView detailAllText;
	TextView detailDownText;
	TextView detailPercentText;
	ProgressBar progressBar;

	int totalSize;
	boolean cancelled;
	boolean keyHandled = false;
	boolean isDownloading = false;

	Handler handler = new UpdateHandler(this);

	/**
	 * Treats a touch as outside when it lies more than the window touch slop beyond the decor
	 * view; with slop 8 and width 480, x = 490 is outside but x = 485 is not.
	 */
	private boolean isTouchOutside(Activity act, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decorView = act.getWindow().getDecorView();
		if ((x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop))) {
			return true;
		}
		return false;
	}

	/**
	 * With pos 2 the confirm button reads 确定, otherwise 取消退出, and pos is passed on to
	 * ConfirmClickListener; dispatchKeyEvent uses 1 for forced updates and 2 for optional ones.
	 */
	private boolean showConfirmDialog(int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("确定取消更新吗？");
		builder.setNegativeButton("继续更新", new CancelClickListener(this));
		builder.setPositiveButton(pos == 2 ? "确定" : "取消退出",
				new ConfirmClickListener(this, pos));
		builder.create().show();
		// The back key that opened the dialog is used up; the dialog's buttons decide what follows.
		return true;
	}

	/**
	 * Does network and file I/O on the calling thread, so it must not run on the main thread.
	 * Returns the file once the whole body is written, and null when external storage is not
	 * mounted, when cancelled is seen, or after any exception.
	 */
	public File downloadApk(String urlStr, ProgressBar pb) {
		try {

			URL url;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				url = new URL(urlStr);

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setConnectTimeout(5000);
				urlConnection.connect();
				// getContentLength returns -1 when the server sends no length, so totalSize can be
				// -1.
				totalSize = urlConnection.getContentLength();

				Message msg0 = handler.obtainMessage();
				// Message 10 goes out once the length is known, before any bytes; 11 follows each
				// chunk with the running total under "size", and 404 reports any exception.
				msg0.what = 10;
				handler.sendMessage(msg0);

				InputStream is = urlConnection.getInputStream();
				// Saved in the app's own folder, not the shared one, so no other app can swap the file.
				File file = new File(getExternalFilesDir(null), "ihis.apk");
				FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					// Checked once per chunk, so cancelling stops at the next chunk and leaves the
					// partial file on disk.
					if (cancelled) {
						fos.close();
						bis.close();
						return null;
					}
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					Message msg = handler.obtainMessage();
					msg.what = 11;
					msg.getData().putInt("size", total);

					handler.sendMessage(msg);
				}
				fos.close();
				bis.close();
				is.close();
				return file;

			} else {

				return null;
			}
		} catch (Exception e) {

			Message msg = handler.obtainMessage();
			msg.what = 404;
			handler.sendMessage(msg);

			e.printStackTrace();
		}

		return null;
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		// Showing the tip layout again means a later back press no longer opens the cancel dialog.
		tipLayout.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.check_version);
		ActivityStack.getInstance().addActivity(this);
		sdkVersion = Build.VERSION.SDK_INT;
		// setFinishOnTouchOutside exists from API 11; older versions rely on onTouchEvent to
		// swallow outside touches.
		if (sdkVersion > 10) {
			setFinishOnTouchOutside(false);
		}
		Intent intent = getIntent();
		setType(intent.getStringExtra(KEY_TYPE));
		setHref(intent.getStringExtra(KEY_HREF));

		exitButton = (Button) findViewById(R.id.exit);
		cancelButton = (Button) findViewById(R.id.cancel);
		upgradeButton = (Button) findViewById(R.id.upgrade);

		if (intent.getBooleanExtra("more", false)) {
			exitButton.setText("取消");
		}

		detailAllText = (TextView) findViewById(R.id.detail_all);
		detailDownText = (TextView) findViewById(R.id.detail_down);
		detailPercentText = (TextView) findViewById(R.id.detail_percent);

		progressBar = (ProgressBar) findViewById(R.id.pb);

		tipLayout = (LinearLayout) findViewById(R.id.tip);
		downloadLayout = (LinearLayout) findViewById(R.id.download);

	}

	@Override
	public void handleResult(int result, BaseTask retValues) {

	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	protected void initData() {

		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		upgradeButton.setOnClickListener(this);
		// A type that is neither 1 nor 2, including a missing extra, leaves button visibility as
		// the layout defines it.
		if (TYPE_FORCE.equals(getType())) {
			cancelButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
		} else if (TYPE_OPTIONAL.equals(getType())) {
			exitButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
		}

	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	protected void initListeners() {

	}

	public void setHref(String href) {
		this.href = href;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press is checked; repeats and the key-up go to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// While downloading, back asks for confirmation; otherwise a forced update swallows it
			// and an optional one passes it on.
			if (downloadLayout.isShown()) {
				if (TYPE_FORCE.equals(getType())) {
					return showConfirmDialog(1);
				} else {
					return showConfirmDialog(2);
				}
			} else {
				// 强制更新时屏蔽返回键
				if (TYPE_FORCE.equals(getType())) {
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public Context getContext() {
		return this;
	}

	protected void startDownload() {

		tipLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);

		Thread t = new DownloadThread(this);
		t.start();

	}

	public String getVersionName() {
		return versionName;
	}

	public String getType() {
		return type;
	}

	public String getHref() {
		return href;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			// This activity registered itself with ActivityStack in initViews.
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.upgrade:
			startDownload();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only below API 11, where setFinishOnTouchOutside was not called, are down-touches
		// outside the window consumed.
		if ((sdkVersion < 11) && (event.getAction() == MotionEvent.ACTION_DOWN)
				&& isTouchOutside(this, event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

}
