/*
 * Pairs an int code with a varargs argument array; an array passed directly is stored as the same
 * object.
 */
package ads.banner;

public class ArgsHolder {
    public int code;
    public Object[] args;

    public ArgsHolder(int i, Object... args) {
        this.code = i;
        this.args = args;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public int getCode() {
        return this.code;
    }
}
