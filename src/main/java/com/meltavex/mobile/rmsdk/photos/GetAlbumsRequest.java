/*
 * Describes a photos.getAlbums call for one user's albums: uid is required and given to the
 * constructor, and the rest are optional parameters with paging defaults of page 1 and 30 per
 * page.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("photos.getAlbums")
public class GetAlbumsRequest extends RequestBase<GetAlbumsResponse>
{
    public GetAlbumsRequest(long uid)
    {
        this.uid = uid;
    }

    /**
     * Boxed types for aid, allAlbum and excludeList leave them null until set, while the int
     * fields always hold a value.
     */
    @OptionalParam("aid")
    private Long aid;
	
    @OptionalParam("all_album")
    private Integer allAlbum;
	
    @OptionalParam("exclude_list")
    private Integer excludeList;
    @OptionalParam("page")
    private int page = 1;

    @OptionalParam("page_size")
    private int pageSize = 30;
    
    @OptionalParam("password")
    private String password;
    @RequiredParam("uid")
    private long uid;
    
    /**
     * Starts at 0 and, unlike page and pageSize, is stored exactly as given by its setter.
     */
    @OptionalParam("without_head")
    private int withoutHead = 0;

    public Long getAid()
    {
        return aid;
    }

    public Integer getAllAlbum()
    {
        return allAlbum;
    }

    public Integer getExcludeList()
    {
        return excludeList;
    }

    public int getPage()
    {
        return page;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public String getPassword()
    {
        return password;
    }

    public long getUid()
    {
        return uid;
    }

    public int getWithoutHead()
    {
        return withoutHead;
    }

    public void setAid(Long aid)
    {
        this.aid = aid;
    }

    public void setAllAlbum(Integer allAlbum)
    {
        this.allAlbum = allAlbum;
    }

    public void setExcludeList(Integer excludeList)
    {
        this.excludeList = excludeList;
    }

    /**
     * Non-positive pages fall back to 1: setPage(0) or setPage(-3) stores 1, while setPage(2)
     * stores 2.
     */
    public void setPage(int page)
    {
        this.page = page > 0 ? page : 1;
    }

    /**
     * Non-positive sizes fall back to the default 30, so setPageSize(0) stores 30 and
     * setPageSize(10) stores 10.
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize > 0 ? pageSize : 30;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public void setWithoutHead(int withoutHead)
    {
        this.withoutHead = withoutHead;
    }

}
