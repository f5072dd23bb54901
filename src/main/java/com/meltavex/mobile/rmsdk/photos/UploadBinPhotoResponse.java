/*
 * Holds the reply to a binary photo upload: photo, album and user ids as longs, four img_ strings,
 * a caption and a PhotoLbsData object. The @JsonCreator constructor maps each JSON key named in
 * its @JsonProperty annotations to one field, so a full instance is built in a single call.
 * Setters can change any field afterwards, and toString renders the values as one bracketed line.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class UploadBinPhotoResponse extends ResponseBase {

  /**
   * Arguments are stored as given with no checks, so any String or lbsData argument may be null
   * and the matching getter then returns null. The parameter order follows the JSON keys, not the
   * order of the field declarations below.
   */
  @JsonCreator
  public UploadBinPhotoResponse(@JsonProperty("photo_id") long photoId,
      @JsonProperty("album_id") long albumId, @JsonProperty("user_id") long userId,
      @JsonProperty("img_tiny") String imgTiny, @JsonProperty("img_head") String imgHead,
      @JsonProperty("img_main") String imgMain, @JsonProperty("img_large") String imgLarge,
      @JsonProperty("caption") String caption, @JsonProperty("lbs_data") PhotoLbsData lbsData) {
    this.photoId = photoId;
    this.albumId = albumId;
    this.userId = userId;
    this.imgTiny = imgTiny;
    this.imgHead = imgHead;
    this.imgMain = imgMain;
    this.imgLarge = imgLarge;
    this.caption = caption;
    this.lbsData = lbsData;
  }

  private long photoId;
  private long albumId;
  private long userId;
  private String imgHead;
  private String imgMain;
  private String imgLarge;
  private String caption;
  private PhotoLbsData lbsData;
  private String imgTiny;

  public long getAlbumId() {
    return albumId;
  }

  public String getCaption() {
    return caption;
  }

  public String getImgHead() {
    return imgHead;
  }

  public String getImgLarge() {
    return imgLarge;
  }

  public String getImgMain() {
    return imgMain;
  }

  public String getImgTiny() {
    return imgTiny;
  }

  public PhotoLbsData getLbsData() {
    return lbsData;
  }

  public long getPhotoId() {
    return photoId;
  }

  public long getUserId() {
    return userId;
  }

  /**
   * Setters overwrite a single field with no validation, so an instance stays mutable after it has
   * been read from JSON.
   */
  public void setAlbumId(long albumId) {
    this.albumId = albumId;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setImgHead(String imgHead) {
    this.imgHead = imgHead;
  }

  public void setImgLarge(String imgLarge) {
    this.imgLarge = imgLarge;
  }

  public void setImgMain(String imgMain) {
    this.imgMain = imgMain;
  }

  public void setImgTiny(String imgTiny) {
    this.imgTiny = imgTiny;
  }

  public void setLbsData(PhotoLbsData lbsData) {
    this.lbsData = lbsData;
  }

  public void setPhotoId(long photoId) {
    this.photoId = photoId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * Builds a "name=value" list inside brackets; a null string or lbsData prints as the text null.
   */
  @Override
  public String toString() {
    return "UploadBinPhotoResponse [photoId=" + this.photoId + ", albumId=" + this.albumId
        + ", userId=" + this.userId + ", imgHead=" + this.imgHead + ", imgMain=" + this.imgMain
        + ", imgLarge=" + this.imgLarge + ", caption=" + this.caption + ", lbsData="
        + this.lbsData + "]";
  }



}
