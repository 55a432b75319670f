// Stand-in for the GDT SDK marker of in-app contexts.
package com.qq.e.base;

public interface IInApp {
}
