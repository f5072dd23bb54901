/*
 * Builds a photos.uploadbin call by hand. getRequestEntity fills the text parameters, attaches the
 * image file as the multipart part named data and marks the entity multipart/form-data. That
 * content type makes BeanRequest send it through MultipartHttpEntity and sign the text parameters.
 * The entity is built once and then reused.
 */
package com.meltavex.mobile.rmsdk.photos;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.io.File;

@RestMethodName("photos.uploadbin")
public class UploadBinPhotoRequest extends RequestBase<UploadBinPhotoResponse> {

	public UploadBinPhotoRequest(File data) {
		this.data = data;
	}

	@OptionalParam("aid")
	private Long aid;

	@OptionalParam("caption")
	private String caption;

	@RequiredParam("data")
	private File data;
	@OptionalParam("from")
	private Integer from;
	@OptionalParam("place_data")
	private String placeData;
	@OptionalParam("upload_type")
	private int uploadType = 0;
	@OptionalParam("photo_index")
	private Integer photoIndex;
	@OptionalParam("photo_total")
	private Integer photoTotal;
	/**
	 * Cache for getRequestEntity: once set, later calls return it unchanged, so setter calls made
	 * after the first build do not reach it.
	 */
	private RequestEntity requestEntity;

	public Long getAid() {
		return aid;
	}

	public String getCaption() {
		return caption;
	}

	public File getData() {
		return data;
	}

	public Integer getFrom() {
		return from;
	}

	public Integer getPhotoIndex() {
		return photoIndex;
	}

	public Integer getPhotoTotal() {
		return photoTotal;
	}

	public String getPlaceData() {
		return placeData;
	}

	@Override
	public RequestEntity getRequestEntity() throws RRException {
		if (requestEntity != null)
			return requestEntity;
		if (data == null)
			throw new RRException("Data can not be null");
		requestEntity = new RequestEntity();
		Bundle params = new Bundle();
		params.putString("method", "photos.uploadbin");
		params.putString("v", "1.0");
		params.putString("format", "json");
		// call_id is the time of the first build in milliseconds, and it stays fixed for the
		// cached entity.
		params.putString("call_id", String.valueOf(System.currentTimeMillis()));
		// Unlike caption and place_data, these values always go into the bundle: a null aid or
		// from becomes the text null, and String.valueOf does the same for a null photoIndex or
		// photoTotal.
		params.putString("aid", "" + aid);
		if (caption != null)
			params.putString("caption", caption);
		params.putString("from", "" + from);
		if (placeData != null)
			params.putString("place_data", placeData);
		params.putString("upload_type", String.valueOf(uploadType));
		params.putString("photo_index", String.valueOf(photoIndex));
		params.putString("photo_total", String.valueOf(photoTotal));
		requestEntity.setBasicParams(params);
		// The part is named data and sent with the file's absolute path and the image/jpg content
		// type.
		requestEntity.addFileItem(new RequestEntity.MultipartFileItem("data", data
				.getAbsolutePath(), data, null, "image/jpg"));
		requestEntity.setContentType("multipart/form-data");

		return requestEntity;
	}

	public int getUploadType() {
		return uploadType;
	}

	public void setAid(Long aid) {
		this.aid = aid;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setData(File data) {
		this.data = data;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public void setPhotoIndex(Integer photoIndex) {
		this.photoIndex = photoIndex;
	}

	public void setPhotoTotal(Integer photoTotal) {
		this.photoTotal = photoTotal;
	}

	public void setPlaceData(String placeData) {
		this.placeData = placeData;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}
}
