/*
 * Holds the integer id of each mipmap resource, such as launcher and logo icons, as a public
 * static field for use by name.
 */
package app.res;

/**
 * The fields are not final, so they are not compile-time constants and can be reassigned at run
 * time.
 */
@SuppressWarnings("unused")
public final class MipmapIds {
    
    /**
     * R.mipmap.app_logo 的Id值
     */
    public static int app_logo = 2131689472;
    
    /**
     * R.mipmap.app_logo_foreground 的Id值
     */
    public static int app_logo_foreground = 2131689473;
    
    /**
     * R.mipmap.app_logo_round 的Id值
     */
    public static int app_logo_round = 2131689474;
    
    /**
     * R.mipmap.ic_launcher 的Id值
     */
    public static int ic_launcher = 2131689475;
    
    /**
     * R.mipmap.ic_launcher_round 的Id值
     */
    public static int ic_launcher_round = 2131689476;
}
