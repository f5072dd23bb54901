/*
 * Holds a photos.getAlbums reply, {"albums":[...]}, with one Album per album entry. The Album
 * JSON creator constructor reads thirteen snake_case fields into camel-case members, each with a
 * getter and a setter, and toString prints them all for tracing. Objects are plain and mutable,
 * and nothing is checked or derived from the values.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetAlbumsResponse extends ResponseBase
{
    private Album[] albums;

    @JsonCreator
    public GetAlbumsResponse(@JsonProperty("albums") Album[] albums)
    {
        this.albums = albums;
    }

    public Album[] getAlbums()
    {
        return albums;
    }

    /**
     * One album of the reply.
     */
    public static class Album
    {
        private long id;
        private String img;
        private String title;
        /**
         * createTime and uploadTime are kept as the raw long numbers from the reply, with no
         * conversion applied here.
         */
        private long createTime;
        private long uploadTime;
        private String description;
        private String location;
        /**
         * size, visible, commentCount, albumType and hasPassword are plain ints, so they hold
         * whatever number the reply gives, with no range check.
         */
        private int size;
        private int visible;
        private int commentCount;
        private long userId;
        private int albumType;
        private int hasPassword;

        /**
         * Every constructor argument is bound by its JSON key, so the parser matches fields by
         * name: create_time fills createTime, comment_count fills commentCount, user_id fills
         * userId, album_type fills albumType and has_password fills hasPassword.
         */
        @JsonCreator
        public Album(@JsonProperty("id") long id,
                @JsonProperty("img") String img,
                @JsonProperty("title") String title,
                @JsonProperty("create_time") long createTime,
                @JsonProperty("upload_time") long uploadTime,
                @JsonProperty("description") String description,
                @JsonProperty("location") String location,
                @JsonProperty("size") int size,
                @JsonProperty("visible") int visible,
                @JsonProperty("comment_count") int commentCount,
                @JsonProperty("user_id") long userId,
                @JsonProperty("album_type") int albumType,
                @JsonProperty("has_password") int hasPassword)
        {
            // super() calls Object's constructor, since the class extends nothing.
            super();
            this.id = id;
            this.img = img;
            this.title = title;
            this.createTime = createTime;
            this.uploadTime = uploadTime;
            this.description = description;
            this.location = location;
            this.size = size;
            this.visible = visible;
            this.commentCount = commentCount;
            this.userId = userId;
            this.albumType = albumType;
            this.hasPassword = hasPassword;
        }

        public int getAlbumType()
        {
            return albumType;
        }

        public int getCommentCount()
        {
            return commentCount;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public String getDescription()
        {
            return description;
        }

        /**
         * Returned as the raw int read from has_password; no boolean view is offered.
         */
        public int getHasPassword()
        {
            return hasPassword;
        }

        public long getId()
        {
            return id;
        }

        public String getImg()
        {
            return img;
        }

        public String getLocation()
        {
            return location;
        }

        public int getSize()
        {
            return size;
        }

        public String getTitle()
        {
            return title;
        }

        public long getUploadTime()
        {
            return uploadTime;
        }

        public long getUserId()
        {
            return userId;
        }

        public int getVisible()
        {
            return visible;
        }

        /**
         * Each setter changes only this local object, and nothing here sends the change back to
         * the server.
         */
        public void setAlbumType(int albumType)
        {
            this.albumType = albumType;
        }

        public void setCommentCount(int commentCount)
        {
            this.commentCount = commentCount;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public void setHasPassword(int hasPassword)
        {
            this.hasPassword = hasPassword;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public void setImg(String img)
        {
            this.img = img;
        }

        public void setLocation(String location)
        {
            this.location = location;
        }

        public void setSize(int size)
        {
            this.size = size;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setUploadTime(long uploadTime)
        {
            this.uploadTime = uploadTime;
        }

        public void setUserId(long userId)
        {
            this.userId = userId;
        }

        public void setVisible(int visible)
        {
            this.visible = visible;
        }

        /**
         * Lists the fields in declaration order inside Album [...], so a trace shows every value;
         * null strings print as null.
         */
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("Album [id=").append(id).append(", img=")
                    .append(img).append(", title=").append(title)
                    .append(", createTime=").append(createTime)
                    .append(", uploadTime=").append(uploadTime)
                    .append(", description=").append(description)
                    .append(", location=").append(location).append(", size=")
                    .append(size).append(", visible=").append(visible)
                    .append(", commentCount=").append(commentCount)
                    .append(", userId=").append(userId).append(", albumType=")
                    .append(albumType).append(", hasPassword=")
                    .append(hasPassword).append("]");
            return builder.toString();
        }
    }
}
