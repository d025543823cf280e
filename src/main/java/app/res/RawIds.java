package app.res;

/**
 * Each field holds the integer id of the raw resource with the same name and must match R.raw of
 * the same build. The fields are not final, so they are not constants and can be reassigned.
 */
@SuppressWarnings("unused")
public final class RawIds {
    
    /**
     * R.raw.loading 的Id值
     */
    public static int loading = 2131820544;
    
    /**
     * R.raw.progress 的Id值
     */
    public static int progress = 2131820545;
    
    /**
     * R.raw.province 的Id值
     */
    public static int province = 2131820546;
    
    /**
     * R.raw.ps_click_music 的Id值
     */
    public static int ps_click_music = 2131820547;
    
    /**
     * R.raw.public_key 的Id值
     */
    public static int public_key = 2131820548;
    
    /**
     * R.raw.welcome 的Id值
     */
    public static int welcome = 2131820549;
}
