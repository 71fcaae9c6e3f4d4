package com.renvano.SaveBeautifulGirl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
