/*
 * Describes a share.publishLink call answered by PublishLinkShareResponse. The constructor fills
 * url and title, the two fields marked @RequiredParam. The optional comment, desc, thumbUrl and
 * from are filled afterwards through setters.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("share.publishLink")
public class PublishLinkShareRequest extends RequestBase<PublishLinkShareResponse> {

  @RequiredParam("url")
  private String url;

  @RequiredParam("title")
  private String title;

  @OptionalParam("comment")
  private String comment;

  @OptionalParam("desc")
  private String desc;

  /**
   * Unlike the other optional fields, this one starts as an empty string rather than null, so it
   * holds a value even if setThumbUrl is never called.
   */
  @OptionalParam("thumb_url")
  private String thumbUrl = "";

  /**
   * Boxed Integer so it can stay null until setFrom is called.
   */
  @OptionalParam("from")
  private Integer from;

  /**
   * Stores url and title without checks, so a null argument is kept as null.
   */
  public PublishLinkShareRequest(String url, String title) {
    this.url = url;
    this.title = title;
  }

  public String getComment() {
    return this.comment;
  }

  public String getDesc() {
    return desc;
  }

  public Integer getFrom() {
    return from;
  }

  public String getThumbUrl() {
    return this.thumbUrl;
  }

  public String getTitle() {
    return this.title;
  }

  public String getUrl() {
    return this.url;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setFrom(Integer from) {
    this.from = from;
  }

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

}
