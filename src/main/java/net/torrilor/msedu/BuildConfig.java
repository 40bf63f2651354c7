package net.torrilor.msedu;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "net.torrilor.msedu";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "5.9.1";

  public static final int VERSION_CODE = 81;

  public static final String WEIXIN_APP_ID = "bb4226543815637a6cbf83c022de08c109f6220accc95e52";

  public static final String WEIXIN_APP_SECRET = "732d14b00bd8ed895787a34226b892b6f942890df484559210694565d4960572ed801ea5d7a21d20";

  public static final String QQ_APP_ID = "7608f55dc834e15d5197fbca17c77199";

  public static final String QQ_APP_KEY = "69fcb03097b4f040557d2d57eb1d685194de1338bf63593c";

  public static final String SINA_APP_KEY = "a4b50f0cd70197de6ba6ef9a0447bbb6";

  public static final String SINA_APP_SECRET = "fee399fdded54c55290d14047fffb1bad13573add4bedf6af5162eb79353e7d8d4357af5ba5f5c41";

  public static final String CSDN_SECRET = "49f68f293368d8bd5a477d958fbefccd31681ab20cb6a7982fb0ef79fae86bcdca277b3d042ab420";

  public static final String DING_APP_ID = "18026d53429a808944fadbf31bef2913eccb659831d2747f";

  public static final boolean DEBUG_MODE = Boolean.parseBoolean("false");

  public static final boolean ONLINE_UP_DATA = Boolean.parseBoolean("true");
}
