// Stand-in for React Native's ReactModuleInfo: what a package says of one of its native modules before it
// is made.
package com.facebook.react.module.model;

public class ReactModuleInfo {
    private final String name;
    private final String className;

    public ReactModuleInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String name() {
        return name;
    }

    public String className() {
        return className;
    }
}
