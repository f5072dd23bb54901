/*
 * Fixed lookup from each permission constant to the scope string used in an authorization request;
 * PrivilegeUtil joins the looked-up values with commas.
 */
package com.meltavex.mobile.rmsdk.core;

import java.util.HashMap;

import com.meltavex.mobile.rmsdk.core.PrivilegeUtil.PRIVILEGE_TYPE;

final class PrivilegeScopeMap extends HashMap<PRIVILEGE_TYPE, String> {

	/**
	 * Eleven constants are mapped here, while read_feed and all have no entry, so PrivilegeUtil
	 * leaves them out of the scope list.
	 */
	PrivilegeScopeMap(){
		put(PRIVILEGE_TYPE.read_resource, "feed.read");
		put(PRIVILEGE_TYPE.write_resouce, "feed.publishFeed");
		put(PRIVILEGE_TYPE.share_game_score, "game.scoreUpload");
		put(PRIVILEGE_TYPE.operate_radio, "radio.getHome");
		put(PRIVILEGE_TYPE.read_lbs, "place.addEvaluation");
		put(PRIVILEGE_TYPE.maintain_main_page, "page.becomeFan");
		put(PRIVILEGE_TYPE.read_message, "news.getCount");
		put(PRIVILEGE_TYPE.write_message, "news.readNewsById");
		put(PRIVILEGE_TYPE.read_login_info, "client.getLoginInfo");
		put(PRIVILEGE_TYPE.app_list, "app.getAppList");
		put(PRIVILEGE_TYPE.payment, "payment.create");
	}
}
