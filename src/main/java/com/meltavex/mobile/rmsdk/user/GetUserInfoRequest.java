/*
 * Describes a user.getInfo call answered by GetUserInfoResponse, with optional uid and type
 * parameters.
 */
package com.meltavex.mobile.rmsdk.user;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("user.getInfo")
public class GetUserInfoRequest extends RequestBase <GetUserInfoResponse>{

  /**
   * Boxed types so that unset parameters stay null.
   */
  @OptionalParam("uid")
  private Long uid;

  @OptionalParam("type")
  private Integer type;

  public Integer getType() {
    return this.type;
  }

  public Long getUid() {
    return this.uid;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

}
