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
	public static String getAllPrivilegeScopes() {
		PRIVILEGE_TYPE[] types = PRIVILEGE_TYPE.values();
		List<PRIVILEGE_TYPE> allPrivilegeList = new ArrayList<PRIVILEGE_TYPE>();
		for (PRIVILEGE_TYPE type : types) {
			if (type != PRIVILEGE_TYPE.all)
				allPrivilegeList.add(type);
		}
		return getPrivilegeScopes(allPrivilegeList);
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
	 * @param privilegeList
	 * 			A list contains all desired permissions
	 * @return
	 * 			A string representing all desired permissions
	 */
	public static String getPrivilegeScopes(
			List<PRIVILEGE_TYPE> privilegeList) {
		if (privilegeList == null)
			return null;
		if (privilegeList.contains(PRIVILEGE_TYPE.all))
			return getAllPrivilegeScopes();

		StringBuilder ret = new StringBuilder();
		for (PRIVILEGE_TYPE privilege : privilegeList) {
			if (privilegeScopeNames.containsKey(privilege)) {
				ret.append(privilegeScopeNames.get(privilege)).append(',');
			}
		}
		if (ret.length() > 0)
			ret.deleteCharAt(ret.length() - 1);
		return ret.toString();
	}

}
