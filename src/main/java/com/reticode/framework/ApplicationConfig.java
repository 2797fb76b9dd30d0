package com.reticode.framework;

import android.app.Application;

/**
 * Base Application of the apps built on this framework.
 */
public class ApplicationConfig extends Application {
}
