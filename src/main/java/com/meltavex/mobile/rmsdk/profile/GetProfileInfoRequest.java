/*
 * Describes a profile.getInfo call whose reply is read as GetProfileInfoResponse; uid and type are
 * both optional parameters.
 */
package com.meltavex.mobile.rmsdk.profile;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("profile.getInfo")
public class GetProfileInfoRequest extends RequestBase <GetProfileInfoResponse>{

  /**
   * Boxed Long and Integer let these fields stay null when the caller never sets them.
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
