package app.common;

public final class Defaults {
    public static final Boolean DEFAULT_FALSE = false;
}
