/*
 * Wraps the single int result of the share.publishLink reply. The @JsonCreator constructor reads
 * it from the JSON key result, and with no setter the value is fixed once the object is built.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class PublishLinkShareResponse extends ResponseBase {

  private int result;

  @JsonCreator
  public PublishLinkShareResponse(@JsonProperty("result") int result) {
    this.result = result;
  }

  public int getResult() {
    return this.result;
  }

}
