// Stand-in for the GDT ad SDK's DpaFloatingZone (vendor code not served by any registry).
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class DpaFloatingZone {
    public String title;
    public String description;
    public String[] labels;
    public String subTitle;
    public String detail;
    public String buttonText;

    @Override
    public String toString() {
        return "{title=" + title + ", description=" + description + ", labels=" + Arrays.toString(labels)
                + ", subTitle=" + subTitle + ", detail=" + detail + ", buttonText=" + buttonText + "}";
    }
}
