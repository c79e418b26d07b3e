/*
 * Base for tasks that fetch JSON over HTTP and report events to TaskListeners, which it holds
 * weakly through WeakListenerList. fetch passes this task and the parameters to
 * HttpUtils.getRequest, parses the reply and hands it to parseResponse. The default parseResponse
 * only records the "code" field as the error code, and subclasses can override it. Subclasses
 * supply run, and retry counts resubmissions of disabled tasks.
 */
package com.project.core.listener;

import org.json.JSONException;
import org.json.JSONObject;
import com.project.core.net.HttpUtils;

import java.util.HashMap;

public abstract class BaseTask extends WeakListenerList implements Runnable {
    public static final String OTHER_ERROR_MESSAGE = "other error!";
    public static final int ERROR_CODE_UNKNOWN = -987;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Starts at 1 against MAX_RETRY_COUNT 3, which allows three retries; see retry.
     */
    private int retryCount = 1;
    private String url = null;
    private int status = -1;
    private int errorCode = -1;
    private String message = "";
    private String errorMessage = null;
    private String response = null;

    public BaseTask() {
    }

    public BaseTask(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void parseResponse(JSONObject result) {
        try {
            // A null or missing "code" or a thrown JSONException both give ERROR_CODE_UNKNOWN.
            setErrorCode(result.isNull("code") ? ERROR_CODE_UNKNOWN : result.getInt("code"));
        } catch (JSONException e) {
            e.printStackTrace();
            setErrorCode(ERROR_CODE_UNKNOWN);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A reply that is not valid JSON skips parseResponse and sets ERROR_CODE_UNKNOWN.
     */
    public void fetch(HashMap params) {
        try {
            parseResponse(new JSONObject(HttpUtils.getRequest(this, params)));
        } catch (JSONException e) {
            setErrorCode(ERROR_CODE_UNKNOWN);
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns its argument so that it can be used inside an expression.
     */
    public String setResponse(String response) {
        this.response = response;
        return response;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return if really need to retry, return true.
     */
    public boolean retry() {
        // Only a disabled task is retried. Calls made while retryCount is 1, 2 or 3 return true
        // and raise it to 4; the next call delivers 9000 and returns false. A task that is not
        // disabled gets false and its count stays the same.
        boolean canRetry = false;
        if (isDisabled()) {
            if (retryCount <= MAX_RETRY_COUNT) {
                retryCount++;
                canRetry = true;
            } else {
                // 9000: retries exhausted. The task is disabled here, so it is delivered directly.
                deliver(9000, BaseTask.this);
            }
        }
        return canRetry;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResponse() {
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    protected int getRetryCount() {
        return retryCount;
    }

    public boolean isCancelable() {
        return false;
    }

}
