/*
 * Defines integer event codes as offsets from CODE_SUCCESS (1000): the error code at 1001, the
 * shop group at 1010 to 1018, the local group at 1020 and 1021, and feedback and profile at 1050
 * and 1051.
 */
package com.evvovo.jiunil.config;

/**
 * @Description: Service event code class.
 */
public interface EventCodes {
	int CODE_SUCCESS = 1000;
	int CODE_ERROR = CODE_SUCCESS + 1;
	int CODE_SHOP_LIST = CODE_SUCCESS + 10;
	int CODE_SHOP_DETAIL = CODE_SHOP_LIST + 1;
	int CODE_COMMENT_LIST = CODE_SHOP_LIST + 2;
	int CODE_ACTIVITY_LIST = CODE_SHOP_LIST + 3;
	int CODE_COUPON = CODE_SHOP_LIST + 4;
	int CODE_AREA_LIST = CODE_SHOP_LIST + 5;
	int CODE_SEARCH = CODE_SHOP_LIST + 6;
	int CODE_MENU = CODE_SHOP_LIST + 7;
	int CODE_ACTIVITY_DETAIL = CODE_SHOP_LIST + 8;
	
	int CODE_LOCAL_TOP = CODE_SUCCESS + 20;
	int CODE_NEARBY = CODE_LOCAL_TOP + 1;
	
	int CODE_FEEDBACK = CODE_SUCCESS + 50;
	int CODE_PROFILE = CODE_FEEDBACK + 1;
}
