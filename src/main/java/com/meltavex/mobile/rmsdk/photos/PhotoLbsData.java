/*
 * The place attached to an uploaded photo, read from the lbs_data object of the upload reply.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class PhotoLbsData {

  private String placeId;
  private String placeName;

  @JsonCreator
  public PhotoLbsData(@JsonProperty("place_id") String placeId,
      @JsonProperty("place_name") String placeName) {
    this.placeId = placeId;
    this.placeName = placeName;
  }

  @Override
  public String toString() {
    return "PhotoLbsData [placeId=" + this.placeId + ", placeName=" + this.placeName + "]";
  }

}
