package com.meltavex.mobile.rmsdk.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utility class to obtain all available permissions
 */
public class PrivilegeUtil {

	private static Map<PRIVILEGE_TYPE, String> privilegeScopeNames = new PrivilegeScopeMap();

	/**
	 * Returns all available permissions
	 * @return
	 * 			all availabe permissions
	 */
	public static String getAllPrivileageScopes() {
		PRIVILEGE_TYPE[] types = PRIVILEGE_TYPE.values();
		List<PRIVILEGE_TYPE> allPrivileageList = new ArrayList<PRIVILEGE_TYPE>();
		for (PRIVILEGE_TYPE type : types) {
			if (type != PRIVILEGE_TYPE.all)
				allPrivileageList.add(type);
		}
		return getPrivileageScopes(allPrivileageList);
	}

	/**
	 * Enumeration of all permission */
	public enum PRIVILEGE_TYPE {

		read_resource, 
		write_resouce, 
		share_game_score, 
		operate_radio, 
		read_lbs, 
		maintain_main_page, 
		read_message, 
		write_message, 
		read_login_info, 
		app_list, 
		payment, 
		read_feed, 
		all,
	}

	/**
	 * Returns the scopes of the given permissions
	 * @param privileageList
	 * 			A list contains all desired permissions
	 * @return
	 * 			A string representing all desired permissions
	 */
	public static String getPrivileageScopes(
			List<PRIVILEGE_TYPE> privileageList) {
		if (privileageList == null)
			return null;
		if (privileageList.contains(PRIVILEGE_TYPE.all))
			return getAllPrivileageScopes();

		StringBuilder ret = new StringBuilder();
		for (PRIVILEGE_TYPE privileage : privileageList) {
			if (privilegeScopeNames.containsKey(privileage)) {
				ret.append(privilegeScopeNames.get(privileage)).append(',');
			}
		}
		if (ret.length() > 0)
			ret.deleteCharAt(ret.length() - 1);
		return ret.toString();
	}

}
