/*
 * Returns new String(data), building the string from the given bytes with the platform's default
 * charset.
 */
package iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI;

// Stand-in for the missing string decoder of this name: it decodes nothing and returns the bytes as they stand.
public final class iII1111_2 {

    private iII1111_2() {
    }

    public static String iII1iI(byte[] data, int key) {
        return new String(data);
    }
}
