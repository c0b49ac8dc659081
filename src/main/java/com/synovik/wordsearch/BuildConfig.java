package com.synovik.wordsearch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
