/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection and returns the response body
 * decoded as UTF-8. Both methods form-encode the parameter map the same way, apply the header map
 * as request properties, and pass the response stream to readString, which reads it fully through
 * readBytes and closes it.
 */
package com.evvovo.jiunil.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    /**
     * 发送GET请求
     *
     * @param urladdr 要访问的请求地址
     * @param params  请求参数。 key表示参数名称     value 表示参数值     注意不用进行URLEncoder编码
     * @throws IOException     如果在请求过程中发生异常，该方法会抛出异常
     * @throws MalformedURLException 如果参数提供的请求地址无效则，抛出这个异常
     */
    public static String httpGet(String urladdr, Map<String, String> params,
                                 Map<String, String> header) throws IOException {
        StringBuilder url = new StringBuilder(urladdr);
        if (params != null && !params.isEmpty()) {
            url.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            }
            url.deleteCharAt(url.length() - 1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setRequestMethod("GET");
        // Only the connect timeout is set, to 10 seconds; reads use the connection's default.
        conn.setConnectTimeout(10 * 1000);

        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // getInputStream throws IOException for error status codes, so callers get an exception
        // rather than the error body.
        return readString(conn.getInputStream());
    }

    public static byte[] readBytes(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // Copies in 1024-byte chunks until read returns -1; the finally block closes both
            // streams even when a read fails.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            outStream.close();
            inStream.close();
        }
        return outStream.toByteArray();
    }
    public static String readString(InputStream inStream) throws IOException {
        // Always decodes as UTF-8, whatever charset the response declares.
        return new String(readBytes(inStream), "UTF-8");
    }

    /**
     * 发送POST请求
     *
     * @param urladdr 要访问的请求地址
     * @param params  请求参数。 key表示参数名称     value 表示参数值     注意不用进行URLEncoder编码
     * @throws IOException     如果在请求过程中发生异常，该方法会抛出异常
     * @throws MalformedURLException 如果参数提供的请求地址无效则，抛出这个异常
     */
    public static String httpPost(String urladdr, Map<String, String> params,
                                  Map<String, String> header) throws IOException {
        // With no parameters the body stays empty but is still written.
        StringBuilder data = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                data.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            }
            data.deleteCharAt(data.length() - 1);
        }

        URL url = new URL(urladdr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        // Required before getOutputStream; writing the body is what sends the request.
        conn.setDoOutput(true);
        conn.setConnectTimeout(10 * 1000);
        // 请求头须在打开输出流（建立连接）之前设置
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data.toString().getBytes("UTF-8"));
        outStream.close();
        return readString(conn.getInputStream());
    }
}
