package com.android.zhengyirongyao;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.android.zhengyirongyao.Permanent";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 75;

    public static final String VERSION_NAME = "1.0.74";

    /** Bugly App ID */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /** Bugly 渠道标识 */
    public static final String BUGLY_CHANNEL = "official";
}
