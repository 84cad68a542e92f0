package pl.valrevel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
