/*
 * Holds the user.getInfo reply: the user's id, name and head photo URL.
 */
package com.meltavex.mobile.rmsdk.user;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Carries the reply of a user info request: the JSON layer builds it through the annotated
 * constructor from the uid, name and headurl keys, and the getters return those three values as
 * set. GetProfileInfoResponse passes its own keys straight to this constructor.
 */
public class GetUserInfoResponse extends ResponseBase {

  private long uid;

  private String name;

  private String headUrl;

  @JsonCreator
  public GetUserInfoResponse(@JsonProperty("uid") long uid, @JsonProperty("name") String name,
      @JsonProperty("headurl") String headUrl) {
    this.uid = uid;
    this.name = name;
    this.headUrl = headUrl;
  }

  public long getUid() {
    return this.uid;
  }

  public String getName() {
    return this.name;
  }

  public String getHeadUrl() {
    return this.headUrl;
  }

}
