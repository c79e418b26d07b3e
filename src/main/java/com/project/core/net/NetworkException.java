/*
 * Carries a numeric msgType next to the usual message, so callers can tell kinds of failure apart.
 * The single-digit codes name request and connection failures, and the 1000-range codes are the
 * HTTP status classes chosen in HttpUtils.getResponseStream.
 */
package com.project.core.net;

public class NetworkException extends Exception
{

	public static final int ERR_NO_URL = 1;

	public static final int ERR_NO_NETWORK = 2;

	public static final int ERR_UNKNOWN = 3;

	public static final int ERR_UNKNOWN_HOST = 4;

	public static final int ERR_TIMEOUT = 5;

	public static final int ERR_IO = 6;

	public static final int ERR_WIFI_REQUIRED = 7;

	public static final int HTTP_CLIENT_ERROR = 1001;

	public static final int HTTP_SERVER_ERROR = 1002;

	public static final int HTTP_REDIRECT = 1003;

	/**
	 * Without a type, msgType stays 0, which matches none of the constants.
	 */
	public NetworkException()
	{
	}

	public NetworkException(int msgType)
	{
		this.msgType = msgType;
	}

	public NetworkException(int msgType, String error)
	{
		super(error);
		this.msgType = msgType;
	}

	public NetworkException(String error)
	{
		super(error);
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public String toString()
	{
		return super.toString() + ", msgType = " + msgType;
	}

	private static final long serialVersionUID = -8058742813492735956L;

	private int msgType;
}
