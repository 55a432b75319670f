// Stand-in for the GDT SDK marker of its own activities.
package com.qq.e.base;

public interface IBase {
}
