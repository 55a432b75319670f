/*
 * Holds a public array of Class objects that starts empty rather than null.
 */
package com.melnotia.reflect;

public class ClassHolder
{
    public Class[] clzz;
    public ClassHolder(){
        this.clzz = new Class[0];
    }
}
