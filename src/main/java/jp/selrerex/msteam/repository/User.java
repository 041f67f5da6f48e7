/*
 * Plain user model with id, display name, web URL, image and thumbnail fields, declared public and
 * also exposed through getters and setters. Gson reads the snake_case key image_thumb through
 * @SerializedName. Jackson ignores that annotation and skips unknown keys, so it binds the
 * thumbnail under imageThumb through the accessors.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Separate from jp.selrerex.businesschat.models.User. Classes here that import that type, such as
 * LabelAvatar, use it instead of this one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    @SerializedName("id")
    public String id;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("image")
    public String image;
    @SerializedName("image_thumb")
    public String imageThumb;

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getWebUrl() {
        return this.webUrl;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        return "User{" +
                ", id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", image='" + image + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                '}';
    }
}
