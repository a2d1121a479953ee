package com.umeng.message.push;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int u_push_notification_banner_image = 2131232311;

    public static final int u_push_notification_content = 2131232312;

    public static final int u_push_notification_icon = 2131232313;

    public static final int u_push_notification_title = 2131232314;

    public static final int u_push_notification_top = 2131232315;
  }

  public static final class layout {
    private layout() {}

    public static final int upush_bar_image_notification = 2131427861;

    public static final int upush_notification_banner = 2131427863;
  }

  public static final class style {
    private style() {}

    public static final int UPushNotifyActivity = 2131755567;
  }
}
