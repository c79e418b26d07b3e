/*
 * Error codes as offsets from 9000: 9010 for network, 9020 and 9021 for auth and timeout, and 9030
 * to 9032 for parse, server and unknown errors.
 */
package com.project.core.context;

public interface StatusCodes{
	public static final int CODE_BASE = 9000;

	public static final int CODE_ERROR_NET = CODE_BASE + 10;

	public static final int CODE_ERROR_AUTH = CODE_BASE + 20;
	public static final int CODE_ERROR_TIMEOUT = CODE_BASE + 21;

	public static final int CODE_ERROR_PARSE = CODE_BASE + 30;
	public static final int CODE_ERROR_SERVER = CODE_BASE + 31;
	public static final int CODE_ERROR_UNKNOWN = CODE_BASE + 32;
	
}
