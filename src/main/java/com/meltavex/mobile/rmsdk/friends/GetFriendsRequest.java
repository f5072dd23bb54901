/*
 * Describes a friends.getFriends call for the signed-in user's friends, answered by
 * GetFriendsResponse; every parameter is optional and stays null until its setter is called.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.getFriends")
public class GetFriendsRequest extends RequestBase<GetFriendsResponse> {

	@OptionalParam("has_gender")
	private Integer hasGender;

	@OptionalParam("has_group")
	private Integer hasGroup;

	@OptionalParam("has_network")
	private Integer hasNetwork;

	@OptionalParam("page")
	private Integer page;

	@OptionalParam("page_size")
	private Integer pageSize;

	public void setHasGender(int hasGender) {
		this.hasGender = hasGender;
	}

	public void setHasGroup(int hasGroup) {
		this.hasGroup = hasGroup;
	}

	public void setHasNetwork(int hasNetwork) {
		this.hasNetwork = hasNetwork;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
