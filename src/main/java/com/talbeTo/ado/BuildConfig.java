package com.talbeTo.ado;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
