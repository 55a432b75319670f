/*
 * A plain holder that pairs a timestamp with a tag string, each set and read through its own
 * accessor.
 */
package ads.banner;

public class TimedTag {
    public long timestamp;
    public String tag;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTag() {
        return this.tag;
    }
}
