/*
 * Describes a status.set call answered by SetStatusResponse. The status text is required and comes
 * in through the constructor, while place_data is optional and is set by setter.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("status.set")
public class SetStatusRequest extends RequestBase<SetStatusResponse> {

  @RequiredParam("status")
  private String status;

  /**
   * Stays null until setPlaceData is called.
   */
  @OptionalParam("place_data")
  private String placeData;

  public SetStatusRequest(String status) {
    this.status = status;
  }

  public String getPlaceData() {
    return this.placeData;
  }

  public String getStatus() {
    return this.status;
  }

  public void setPlaceData(String placeData) {
    this.placeData = placeData;
  }

  public void setStatus(String status) {
    this.status = status;
  }


}
