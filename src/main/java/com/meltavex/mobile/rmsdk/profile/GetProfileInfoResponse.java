/*
 * Holds the profile.getInfo reply: the user's id, name and head photo URL, as user.getInfo has them.
 */
package com.meltavex.mobile.rmsdk.profile;

import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;
import com.meltavex.mobile.rmsdk.user.GetUserInfoResponse;

public class GetProfileInfoResponse extends GetUserInfoResponse {

  @JsonCreator
  public GetProfileInfoResponse(@JsonProperty("uid") long uid, @JsonProperty("name") String name,
      @JsonProperty("headurl") String headUrl) {
    super(uid, name, headUrl);
  }

}
