package com.adparam;

// Stand-in for the game SDK's native ad parameters, whose library the project lacks: it holds no parameters, so each
// query answers "".
public final class AdParams {

    private AdParams() {
    }

    public static String queryAdParam(String position, String name) {
        return "";
    }

    public static String queryBannerId(String position, int a, int b, int c, int d, int e) {
        return "";
    }
}
