/*
 * Sends HTTP requests for BaseTask objects through the Apache HttpClient, reads the replies as
 * text, streams or bitmaps, and reports the device's connection state. The text helpers follow one
 * path. They may append query parameters to the task's URL, then call getStream or getFormStream.
 * Those run executeRequest or executeFormRequest and then getResponseStream, and the helper reads
 * the body with StreamUtils and passes it through the task's setResponse before trimming. Every
 * request gets a new client, a custom_UA header plus caller headers, and the fixed proxy when
 * isCmwapNetwork holds. Failures leave as NetworkException codes thrown unchecked through
 * sneakyThrow.
 */
package com.project.core.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.project.core.listener.BaseTask;
import com.project.core.context.Logger;
import com.project.core.context.AppContext;
import com.project.core.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	public static final int TYPE_MOBILE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_OTHER = 2;

	/**
	 * executeRequest and executeFormRequest compare the method string to METHOD_GET exactly, so
	 * any other value builds a POST, including lowercase "get".
	 */
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	/**
	 * Used only when isCmwapNetwork is true: it is set as the request's default-proxy parameter
	 * and also passed as the target host to execute.
	 */
	public static final String PROXY_HOST = "10.0.0.172";
	public static final int PROXY_PORT = 80;

	public static final int FLAG_DEFAULT = 1;

	public static final int RETRY_LIMIT = 19;

	/**
	 * createHttpClient uses this as both the connect timeout and the socket read timeout. A read
	 * that stalls past ten seconds raises SocketTimeoutException, which the execute methods map to
	 * ERR_TIMEOUT.
	 */
	public static final int TIMEOUT_MS = 10000;

	private HttpUtils() {
	}

	/**
	 * 获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		// Returns null unless the reply is 200 and BitmapFactory can decode the body; protocol and
		// I/O errors are printed and swallowed. The client here has none of the createHttpClient
		// settings, no proxy and no custom headers.
		Bitmap bitmap = null;
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		InputStream is = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed and the connection manager shut down in finally, so a failed
			// request or decode still releases the connection. The client serves this single call.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
		}
		return bitmap;
	}

	/**
	 * 获取响应流
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public static InputStream getResponseStream(BaseTask request,
			HttpResponse response) {
		// A null response has no status to record, so it fails as ERR_UNKNOWN before the task is
		// touched.
		if (response == null)
			throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN));
		int status = response.getStatusLine().getStatusCode();
		// The status is stored on the task before it is classified, so callers can read it even
		// when an exception follows.
		request.setStatus(status);
		// Statuses are grouped by hundreds. For example, 200 returns the body stream, 204 (no body)
		// returns null, 304 throws HTTP_REDIRECT, 404 throws HTTP_CLIENT_ERROR, and 503 throws
		// HTTP_SERVER_ERROR. Anything outside 200–599 throws ERR_UNKNOWN.
		if (status / 100 == 2) {
			try {
				// The caller gets the open stream and reads it. A 2xx reply without an entity
				// yields null, which the text helpers turn into an empty string.
				return response.getEntity() == null ? null : response.getEntity().getContent();
			} catch (Exception e) {
				e.printStackTrace();
				request.setErrorMessage(e.toString());
				throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN));
			}
		} else if (status / 100 == 3) {
			throw sneakyThrow(new NetworkException(NetworkException.HTTP_REDIRECT));
		} else if (status / 100 == 4) {
			throw sneakyThrow(new NetworkException(NetworkException.HTTP_CLIENT_ERROR));
		} else if (status / 100 == 5) {
			throw sneakyThrow(new NetworkException(NetworkException.HTTP_SERVER_ERROR));

		} else {
			throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN));
		}
	}

	/**
	 * 发起post请求
	 * 
	 * @param request
	 * @param url
	 * @return
	 */
	public static String postRequest(BaseTask request, String url) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());

		// The target is the task's own URL. The url argument is passed as the POST body string,
		// and executeRequest sends it as a UTF-8 entity when it is non-empty.
		InputStream responseStream = getStream(request, HttpUtils.METHOD_POST,
				url, null, null);
		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);

			// The return value of setResponse replaces the text, so the task decides what the
			// caller receives. Trimming happens after logging.
			responseText = request.setResponse(responseText);
			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}
		return responseText;
	}

	/**
	 * 发起post请求
	 * 
	 * @param request
	 * @param url
	 * @param headers
	 * @return
	 */
	public static String postRequestWithParams(BaseTask request, String url,
			Map headers) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());

		String method = request.getUrl();
		request.setUrl(method);
		// As in postRequest, url becomes the POST body. The caller's headers are added after
		// custom_UA.
		InputStream responseStream = getStream(request, HttpUtils.METHOD_POST,
				url, null, headers);

		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);

			responseText = request.setResponse(responseText);
			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}
		return responseText;
	}

	/**
	 * 发起get请求
	 * 
	 * @param request
	 * @param param
	 * @return
	 */
	public static String getRequest(BaseTask request, Map param) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());

		// param must not be null, because appendQueryParams iterates it directly. The empty data
		// string has no effect, since a GET carries no body.
		request.setUrl(appendQueryParams(request.getUrl(), param));

		InputStream responseStream = getStream(request, HttpUtils.METHOD_GET,
				"", null, null);
		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);

			responseText = request.setResponse(responseText);
			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}
		return responseText;
	}

	/**
	 * 发起post请求
	 * 
	 * @param request
	 * @param param
	 * @param postBody
	 * @return
	 */
	public static String postFormRequest(BaseTask request, HashMap param,
			HashMap postBody) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());

		// 参数
		if (param != null) {
			// param goes into the query string and postBody becomes the form-encoded body. Both may
			// be null.
			request.setUrl(appendQueryParams(request.getUrl(), param));
		}

		// postBody is form-encoded only when it has entries; a null or empty map sends a POST with
		// no body.
		InputStream responseStream = getFormStream(request,
				HttpUtils.METHOD_POST, postBody, null, null);
		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);

			responseText = request.setResponse(responseText);
			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}
		return responseText;
	}

	/**
	 * 发起post请求
	 * 
	 * @param request
	 * @param param
	 * @param postBody
	 * @param headers
	 * @return
	 */
	public static String postFormRequestWithHeaders(BaseTask request,
			HashMap param, HashMap postBody, Map headers) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());
		// 参数
		if (param != null) {
			request.setUrl(appendQueryParams(request.getUrl(), param));
		}
		// The same as postFormRequest, with the caller's headers added after custom_UA.
		InputStream responseStream = getFormStream(request,
				HttpUtils.METHOD_POST, postBody, null, headers);
		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);
			responseText = request.setResponse(responseText);

			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}
		return responseText;
	}

	/**
	 * 发起get请求
	 * 
	 * @param request
	 * @param param
	 * @param headers
	 * @return
	 */
	public static String getRequestWithHeaders(BaseTask request,
			HashMap param, Map headers) {
		Logger.debug("[" + request.getClass().getName() + "] request is:"
				+ request.getUrl());
		// There is no null guard here, unlike the form variants, so param must be a map.
		request.setUrl(appendQueryParams(request.getUrl(), param));

		InputStream responseStream = getStream(request, HttpUtils.METHOD_GET,
				"", null, headers);
		String responseText = "";
		if (responseStream != null) {
			responseText = StreamUtils.readString(responseStream);
			responseText = request.setResponse(responseText);
			Logger.info("[" + request.getClass().getName() + "] response is:"
					+ responseText);

			responseText = responseText.trim();
		}

		return responseText;
	}

	/**
	 * 上传图片
	 * 
	 * @param url
	 * @param filePathName
	 * @param map
	 * @return
	 */
	public static String uploadImage(String url, String filePathName,
			HashMap map) {
		// Posts a multipart form: each map entry becomes a UTF-8 text part, then the file at
		// filePathName is attached as part "pic". The client is built here with a 20-second socket
		// timeout and none of the proxy or custom_UA handling. Only a 200 reply returns its body.
		// Any other status returns an empty string, and so does any exception, such as a
		// non-String key or value failing its cast.
		String result = "";
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(20000));

			List paras = new ArrayList();
			for (Iterator iterator = map.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				paras.add(new BasicNameValuePair((String) entry.getKey(),
						(String) entry.getValue()));
			}

			MultipartEntity reqEntity = new MultipartEntity();
			for (Iterator iterator = paras.iterator(); iterator.hasNext();) {
				NameValuePair param = (NameValuePair) iterator.next();
				StringBody body = new StringBody(param.getValue(),
						Charset.forName("UTF-8"));
				reqEntity.addPart(new FormBodyPart(param.getName(), body));
			}

			// 要上传的文件
			File file = new File(filePathName);
			// The MIME type is always image/png, whatever the file holds. The third argument is
			// the charset that FileBody carries.
			FileBody fileBody = new FileBody(file, "image/png", "UTF-8");
			reqEntity.addPart(new FormBodyPart("pic", fileBody));

			httpPost.setEntity(reqEntity);
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			Logger.warn("send tencent weibo with image response code : "
					+ String.valueOf(statusCode));
			if (statusCode == 200) {
				result = EntityUtils.toString(response.getEntity());
				System.out.println("result=" + result);
			}
		} catch (Exception e) {
			return "";
		}
		return result;
	}

	/**
	 * 拼装Url和参数
	 * 
	 * @param url
	 * @param param
	 * @return
	 */
	public static String appendQueryParams(String url, Map param) {
		String s = "";
		for (Iterator iterator = param.entrySet().iterator(); iterator
				.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			// Only values are URI-encoded; keys are added as written, and a null value becomes the
			// text "null". Parameters appear in the map's iteration order.
			s = s + "&" + key + "=" + Uri.encode(String.valueOf(value));
		}
		if (!s.equals("") && url.indexOf("?") == -1)
			s = s.replaceFirst("&", "?");
		return url + s;
	}

	/**
	 * 请求
	 * 
	 * @param request
	 * @param method
	 * @param postBody
	 * @param range
	 * @param headers
	 * @return
	 */
	public static HttpResponse executeRequest(BaseTask request, String method,
			String postBody, String range, Map headers) {
		String url = request.getUrl();
		Logger.info("Request Url = " + url);
		// This check sits outside the try, so ERR_NO_URL is not caught by the generic handler and
		// turned into ERR_UNKNOWN.
		if (TextUtils.isEmpty(url))
			throw sneakyThrow(new NetworkException(NetworkException.ERR_NO_URL));
		try {
			HttpUriRequest httpRequest = null;
			if (method.equals(METHOD_GET)) {
				httpRequest = new HttpGet(url);
			} else {
				httpRequest = new HttpPost(url);
				if (postBody != null && postBody.length() > 0)
					((HttpPost) httpRequest).setEntity(new StringEntity(
							postBody, "UTF-8"));
			}
			// custom_UA and the caller's headers go first. setHeader then replaces any Range they
			// carried, so a range such as "bytes=100-" wins.
			addCustomHeaders((HttpRequestBase) httpRequest, headers);
			if (!TextUtils.isEmpty(range))
				httpRequest.setHeader("Range", range);
			HttpClient client = null;
			HttpResponse response = null;
			// The proxy path is taken when the mobile network is connected and
			// ConnectionChecker.isCmwap is true, even if Wi-Fi is also connected.
			if (isCmwapNetwork(AppContext.getInstance().getContext())) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				httpRequest.getParams().setParameter(
						"http.route.default-proxy", proxy);
				client = createHttpClient();
				response = client.execute(proxy, httpRequest);
			} else {
				client = createHttpClient();
				response = client.execute(httpRequest);
			}
			return response;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN_HOST));
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException(NetworkException.ERR_TIMEOUT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN));
	}

	/**
	 * 请求
	 * 
	 * @param request
	 * @param method
	 * @param postBody
	 * @param range
	 * @param headers
	 * @return
	 */
	public static HttpResponse executeFormRequest(BaseTask request,
			String method, HashMap postBody, String range, Map headers) {
		String url = request.getUrl();
		Logger.info("Request Url = " + url);
		if (TextUtils.isEmpty(url))
			throw sneakyThrow(new NetworkException(NetworkException.ERR_NO_URL));
		try {
			HttpUriRequest httpRequest = null;
			if (method.equals(METHOD_GET)) {
				httpRequest = new HttpGet(url);
			} else {
				httpRequest = new HttpPost(url);
				// Each postBody key and value must be a String, or the cast fails and the call
				// ends as ERR_UNKNOWN. The pairs are sent as a UTF-8
				// application/x-www-form-urlencoded body.
				if (postBody != null && postBody.size() > 0) {
					Iterator iterator = postBody.entrySet().iterator();
					List nvps = new ArrayList();
					while (iterator.hasNext()) {
						java.util.Map.Entry entry = (java.util.Map.Entry) iterator
								.next();
						String key = (String) entry.getKey();
						String value = (String) entry.getValue();
						nvps.add(new BasicNameValuePair(key, value));
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							nvps, "UTF-8");
					((HttpPost) httpRequest).setEntity(entity);
				}
			}
			// From here on the steps match executeRequest: headers, then Range, then optional
			// proxy routing on a new client.
			addCustomHeaders((HttpRequestBase) httpRequest, headers);
			if (!TextUtils.isEmpty(range))
				httpRequest.setHeader("Range", range);
			HttpClient client = null;
			HttpResponse response = null;
			if (isCmwapNetwork(AppContext.getInstance().getContext())) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				httpRequest.getParams().setParameter(
						"http.route.default-proxy", proxy);
				client = createHttpClient();
				response = client.execute(proxy, httpRequest);
			} else {
				client = createHttpClient();
				response = client.execute(httpRequest);
			}
			return response;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN_HOST));
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException(NetworkException.ERR_TIMEOUT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw sneakyThrow(new NetworkException(NetworkException.ERR_UNKNOWN));
	}

	/**
	 * 创建HttpClient
	 * 
	 * @return
	 */
	private static HttpClient createHttpClient() {
		// A new client is built for every request, so connections and cookies do not carry over
		// between calls. Redirects are followed automatically, and the socket buffer is 10240
		// bytes.
		BasicHttpParams mParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(mParams, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(mParams, TIMEOUT_MS);
		HttpConnectionParams.setSocketBufferSize(mParams, 10240);
		HttpClientParams.setRedirecting(mParams, true);
		return new DefaultHttpClient(mParams);
	}

	/**
	 * 添加头部
	 * 
	 * @param method
	 * @param headers
	 */
	private static void addCustomHeaders(HttpRequestBase method, Map headers) {
		String factory = Build.MANUFACTURER;
		String model = Build.MODEL;
		String sysVersion = Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(factory)) {
			factory = "Unknown";
		}
		if (TextUtils.isEmpty(model)) {
			model = "Unknown";
		}
		if (TextUtils.isEmpty(sysVersion)) {
			sysVersion = "Unknown";
		}

		// The screen size is always 480 by 854, not read from the display. With manufacturer "F",
		// model "M" and release "R", the value is
		// "SCREEN=480.854;VIDEO=176.144_160;FACTORY=F;MODEL=M;SYSVERS=R".
		int width = 480;
		int height = 854;
		StringBuffer header = new StringBuffer();
		header.append("SCREEN=");
		header.append(width);
		header.append(".");
		header.append(height);
		header.append(";VIDEO=176.144_160");
		header.append(";FACTORY=" + factory);
		header.append(";MODEL=" + model);
		header.append(";SYSVERS=" + sysVersion);
		// addHeader appends rather than replaces, so a caller header also named custom_UA adds a
		// second line.
		method.addHeader("custom_UA", header.toString());
		Logger.debug("custom_UA = " + header.toString());
		if (headers != null) {
			Set set = headers.entrySet();
			String key = "";
			String value = "";
			if (set != null) {
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					java.util.Map.Entry entry = (java.util.Map.Entry) iterator
							.next();
					// Keys and values must be CharSequence. Null or empty ones are sent as empty
					// strings, not skipped.
					key = TextUtils.isEmpty((CharSequence) entry.getKey()) ? ""
							: (String) entry.getKey();
					value = TextUtils.isEmpty((CharSequence) entry.getValue()) ? ""
							: (String) entry.getValue();
					method.addHeader(key, value);
				}
			}
		}
	}

	/**
	 * 网络是否正常
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True when the Wi-Fi or the mobile NetworkInfo is both available and connected; no other
		// network type is checked.
		return isWifiConnected(context) || isMobileConnected(context);
	}

	/**
	 * 网络是否正常
	 * 
	 * @param context
	 * @param wifiOnly
	 * @return
	 * @throws NetworkException
	 */
	private static boolean checkNetworkAvailable(Context context,
			boolean wifiOnly) throws NetworkException {
		// The general check runs first, so with no network at all the error is ERR_NO_NETWORK even
		// when wifiOnly is set. Unlike the request methods, this throws a declared checked
		// exception.
		if (!isNetworkAvailable(context))
			throw new NetworkException(NetworkException.ERR_NO_NETWORK);
		if (wifiOnly && !isWifiConnected(context))
			throw new NetworkException(NetworkException.ERR_WIFI_REQUIRED);
		else
			return true;
	}

	/**
	 * 获取数据
	 * 
	 * @param request
	 * @param method
	 * @param data
	 * @param range
	 * @param headers
	 * @return
	 */
	public static InputStream getStream(BaseTask request, String method,
			String data, String range, Map headers) {
		// A failure in executeRequest propagates before getResponseStream runs, so the task's
		// status is set only when a response arrives.
		HttpResponse response = executeRequest(request, method, data, range,
				headers);
		return getResponseStream(request, response);
	}

	/**
	 * 获得Form
	 * 
	 * @param request
	 * @param method
	 * @param data
	 * @param range
	 * @param headers
	 * @return
	 */
	public static InputStream getFormStream(BaseTask request, String method,
			HashMap data, String range, Map headers) {
		HttpResponse response = executeFormRequest(request, method, data,
				range, headers);
		return getResponseStream(request, response);
	}

	/**
	 * 判断Wifi是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without that network type returns null info, which counts as not connected.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && info.isAvailable() && info.isConnected())
			return true;
		return false;
	}

	/**
	 * 判断是否手机连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && info.isAvailable() && info.isConnected())
			return true;
		return false;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkTypeCode(Context context) {
		// The proxy case is tested first, so mobile with isCmwap wins over Wi-Fi. When neither
		// holds, including when there is no connection at all, the code is "1".
		if (isCmwapNetwork(context)) {
			return "2";
		} else if (isWifiConnected(context)) {
			return "0";
		} else {
			return "1";
		}
	}

	/**
	 * 是否通过CMWAP代理连接网络
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isCmwapNetwork(Context context) {
		ConnectionChecker checker = new ConnectionChecker(context);
		// A ConnectionChecker is created on each call, but && means isCmwap is consulted only when
		// mobile is connected.
		if (isMobileConnected(context) && checker.isCmwap())
			return true;
		return false;
	}

	/**
	 * 抛出受检异常而无需声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T lets a checked exception such as NetworkException leave methods that do
		// not declare it, because T is inferred as an unchecked type at the call site. The method
		// never returns; its RuntimeException return type lets callers write throw
		// sneakyThrow(...) so the compiler sees the branch end.
		throw (T) thrown;
	}
}
