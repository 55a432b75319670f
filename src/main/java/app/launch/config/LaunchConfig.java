/*
 * A plain holder of one notice's fields, filled through its setters and read through its getters.
 * It checks nothing, so every number starts at 0 and every string at null until it is set.
 */
package app.launch.config;

/*
 * A server notice: its id (class name), title (method name), text (tag), how often it shows (size: once, daily or
 * N times a day, N being the priority), count and code (1 closes the app).
 */
public class LaunchConfig {
    private String className;
    private String methodName;
    private String tag;
    private int count;
    private int size;
    private int priority;
    private int code;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
