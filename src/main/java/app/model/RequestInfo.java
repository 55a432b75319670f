/*
 * Plain container of seven String fields, all null by default, with matching getters and setters
 * and no checks. It is the second argument of ParseCallback.onResult, passed alongside Settings2.
 * toString is its only logic.
 */
package app.model;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class RequestInfo {
    public String title;
    public String mimeType;
    public String image;
    public String url;
    public String path;
    public String name;
    public String thumbnail;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String str) {
        this.thumbnail = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Each field follows a decoded label and is closed by a single quote. Null fields print as
        // "null" through string concatenation, and the text ends with '}'.
        return StringDecoder.decode(new byte[]{}, 74) + this.title + '\'' + StringDecoder2.decode(new byte[]{}, 173) + this.mimeType + '\'' + StringDecoder2.decode(new byte[]{}, 152) + this.image + '\'' + StringDecoder.decode(new byte[]{}, 209) + this.url + '\'' + StringDecoder2.decode(new byte[]{}, 111) + this.path + '\'' + StringDecoder2.decode(new byte[]{}, 142) + this.name + '\'' + StringDecoder2.decode(new byte[]{}, 213) + this.thumbnail + '\'' + '}';
    }
}
