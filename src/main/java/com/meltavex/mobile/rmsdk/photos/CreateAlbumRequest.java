/*
 * Describes a photos.createAlbum call: each field carries the API parameter name it maps to, name
 * is required and the others are optional, and CreateAlbumResponse is the type the reply is parsed
 * into.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("photos.createAlbum")
public class CreateAlbumRequest extends RequestBase<CreateAlbumResponse>
{
    /**
     * The only required parameter is set here, so every instance starts with a name, which setName
     * can still replace.
     */
    public CreateAlbumRequest(String name)
    {
        this.name = name;
    }

    @RequiredParam("name")
    private String name;
    @OptionalParam("description")
    private String description;
    @OptionalParam("location")
    private String location;
    /**
     * Boxed Integer, so the field stays null until setVisible is called, where an int would start
     * at 0.
     */
    @OptionalParam("visible")
    private Integer visible;
	@OptionalParam("password")
    private String password;
    
    public String getDescription()
    {
        return description;
    }

    public String getLocation()
    {
        return location;
    }

    public String getName()
    {
        return name;
    }

    public String getPassword()
    {
        return password;
    }

    public Integer getVisible()
    {
        return visible;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setVisible(Integer visible)
    {
        this.visible = visible;
    }
}
