package lib.base.core;

/** App-wide settings. */
public class AppConfig {
    /** The info-flow look: 3 is the flat style, in which modules keep no line setting. */
    public static int INFO_FLOW_STYLE = 0;

    /** The screen's width in pixels, set at app start. */
    public static int screenWidth;
}
