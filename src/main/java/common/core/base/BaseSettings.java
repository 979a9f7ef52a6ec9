package common.core.base;

/** The app's look: THEME_STYLE 3 is the rounded "fashion" style of tab indicators. */
public class BaseSettings {
    /**
     * A mutable static that stays 0 until something sets it. Only 3 has a stated meaning.
     */
    public static int THEME_STYLE = 0;
}
