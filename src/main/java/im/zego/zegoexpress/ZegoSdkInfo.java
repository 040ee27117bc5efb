package im.zego.zegoexpress;

/**
 * Class for storing SDK version information.
 */
public final class ZegoSdkInfo {
    /**
     * Current SDK version.
     */
    public static final String VERSION = "3.24.1.49709";

    /**
     * The name of the SDK library.
     */
    public static final String LIBRARY_NAME = "ZegoExpressVideo";
}
