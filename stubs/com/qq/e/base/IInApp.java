package com.qq.e.base;

// Stand-in for the SDK's marker interface of a context that hosts in-app pay; the first commit implements it nowhere.
public interface IInApp {
}
