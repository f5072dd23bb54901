/*
 * Holds a createAlbum reply, read from its result and album_id fields through the JSON creator
 * constructor; the setters let the values be changed after parsing.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class CreateAlbumResponse extends ResponseBase
{
    private int result;
    /**
     * Declared long, matching the long album ids used by the album list and upload requests.
     */
    private long albumId;

    @JsonCreator
    public CreateAlbumResponse(@JsonProperty("result") int result,
            @JsonProperty("album_id") long albumId)
    {
        super();
        this.result = result;
        this.albumId = albumId;
    }

    public long getAlbumId()
    {
        return albumId;
    }

    public int getResult()
    {
        return result;
    }

    public void setAlbumId(long albumId)
    {
        this.albumId = albumId;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

}
