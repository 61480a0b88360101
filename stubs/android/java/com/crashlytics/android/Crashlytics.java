package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which no registry serves here. A crash
 * reporting service is not rebuilt: this kit only lets the activities' Fabric.with(...) call run.
 */
public class Crashlytics {
}
