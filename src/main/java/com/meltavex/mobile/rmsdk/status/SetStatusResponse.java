/*
 * Holds the status.set reply: an int result and a String pid. Both are read once by the
 * @JsonCreator constructor and exposed only through getters.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class SetStatusResponse extends ResponseBase {

  /**
   * Constants to compare with getResult(). The constructor stores whatever integer arrives, so
   * values other than these two can occur.
   */
  public static final int RESULT_SUCCESS = 1;

  public static final int RESULT_FAILURE = 0;
  
  private int result;

  private String pid;

  @JsonCreator
  public SetStatusResponse(@JsonProperty("result") int result, @JsonProperty("pid") String pid) {
    this.result = result;
    this.pid = pid;
  }

  public String getPid() {
    return this.pid;
  }

  public int getResult() {
    return this.result;
  }


}
