package com.project.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 描述: 流读取工具
 */
public class StreamUtils {

	/**
	 * Reads the whole stream as UTF-8 text and closes it. A read failure gives the text read so
	 * far.
	 */
	public static String readString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new String(out.toByteArray(), Charset.forName("UTF-8"));
	}
}
