/*
 * Holds static helpers: min and max over float arrays, date arithmetic and reformatting, a
 * time-based MD5 token, one shared loading dialog, and shared image-loading options. The dialog
 * and image fields are static, so all callers share one of each; showLoading replaces whatever
 * dialog is up, and initDisplayOptions must run before imageLoader or displayOptions are read.
 */
package com.evvovo.jiunil.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.project.core.util.CoreUtils;
import com.evvovo.jiunil.view.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils {
    public static LoadingDialog loadingDialog;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;

    /**
     * Returns 0 for a null or empty array, which cannot be told apart from a real maximum of 0;
     * for {2, -1, 7} it returns 7.
     */
    public static float max(float[] vals) {
        if (vals == null || vals.length < 1) {
            return 0;
        }

        float max = vals[0];
        for (int i = 1; i < vals.length; i++) {
            if (vals[i] > max) {
                max = vals[i];
            }
        }
        return max;
    }

    /**
     * 当前日期按天数加减后格式化
     *
     * @param num    加减天数
     * @param format 格式
     */
    public static String formatDateAfterDays(int num, String format) {
        Date dt = new Date();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        // Calendar.add rolls across month and year ends, so a negative num counts back through
        // earlier months.
        rightNow.add(Calendar.DATE, num);
        return CoreUtils.formatDate(rightNow.getTime(), format);
    }

    /**
     * Turns a compact yyyyMMdd string into yyyy-MM-dd; if parsing fails the stack trace is printed
     * and an empty string is returned.
     */
    public static String convertDateFormat(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        String d = "";
        try {
            d = outputFormat.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }


    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void showLoading(Context context, String text) {
        // Dismissing first keeps a single dialog on screen, since the static field is about to be
        // overwritten.
        dismissLoading();
        loadingDialog = LoadingDialog.createDialog(context);
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    public static void showLoadingCancelable(Context context, String text,
                                             boolean cancelable) {
        dismissLoading();
        loadingDialog = LoadingDialog.createCancelableDialog(context, cancelable);
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    public static float min(float[] vals) {
        if (vals == null || vals.length < 1) {
            return 0;
        }

        int minPos = 0;
        for (int i = 1; i < vals.length; i++) {
            // Tracks the index of the smallest value; for {2, -1, 7} it ends at 1 and returns -1.
            // Null or empty input returns 0.
            if (vals[i] < vals[minPos]) {
                minPos = i;
            }
        }
        return vals[minPos];
    }

    public static String generateToken() throws UnsupportedEncodingException {
        // The input depends only on the current millisecond and a fixed suffix, so two calls in
        // the same millisecond give the same token.
        double rnd = System.currentTimeMillis() * 0.41435926;
        String str = rnd + "SALT_PLACEHOLDER";

        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        byte[] byteArray = messageDigest.digest(str.getBytes("UTF-8"));

        // 转为32位十六进制字符串
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF makes the byte unsigned, and a leading zero below 0x10 keeps every
            // byte at two hex digits, giving 32 characters for the 16-byte digest.
            int d = byteArray[i] & 0xFF;
            if (d < 0x10) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(d));
        }

        return md5StrBuff.toString();
    }

    /**
     * 生成当前日期N月前后月份第一天
     *
     * @param num    前后月数。负数为前|正数为后|0为当前
     * @param format 格式
     */
    public static String formatFirstDayOfMonthOffset(int num, String format) {

        Date dt = new Date();
        Calendar rightNow = Calendar.getInstance();

        rightNow.setTime(dt);
        rightNow.add(Calendar.MONTH, num);
        // Setting the day to 1 after adding months lands on the first of the target month; num =
        // -1 gives the first day of the previous month.
        rightNow.set(Calendar.DATE, 1);
        return CoreUtils.formatDate(rightNow.getTime(), format);
    }

    public static void initDisplayOptions(int resource) {
        imageLoader = ImageLoader.getInstance();
        // One drawable serves as placeholder, empty-URI image and failure image; images are cached
        // in memory and on disk and drawn with corners of radius 10.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(resource).showImageForEmptyUri(resource)
                .showImageOnFail(resource).cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(10)).build();

    }

}
