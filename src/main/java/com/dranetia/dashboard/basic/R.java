package com.dranetia.dashboard.basic;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f050021;
    public static int bottom_navbar=0x7f050022;
    public static int colorAccent=0x7f050031;
    public static int colorBackground=0x7f050032;
    public static int colorDivider=0x7f050033;
    public static int colorOnPrimary=0x7f050034;
    public static int colorOnSecondary=0x7f050035;
    public static int colorOnSurface=0x7f050036;
    public static int colorOnSurfaceDark=0x7f050037;
    public static int colorPrimary=0x7f050038;
    public static int colorPrimaryDark=0x7f050039;
    public static int colorPrimaryDarkDarkTheme=0x7f05003a;
    public static int colorPrimaryDarkTheme=0x7f05003b;
    public static int colorSurface=0x7f05003c;
    public static int color_divider=0x7f05003d;
    public static int form_background=0x7f05006c;
    public static int splash_tint=0x7f05030d;
    public static int splash_tint_dark=0x7f05030e;
    public static int splash_url=0x7f05030f;
    public static int text_blue=0x7f050316;
    public static int text_color=0x7f050317;
    public static int themeColor=0x7f050318;
    public static int white=0x7f05031d;

    private color() {}
  }

  public static final class dimen {
    public static int bottom_nav_bar=0x7f060052;
    public static int bottom_nav_bar_icon=0x7f060053;
    public static int bottom_nav_bar_padding=0x7f060054;
    public static int button_height_1=0x7f060055;
    public static int login_page_margin=0x7f0600a1;
    public static int login_page_margin2=0x7f0600a2;
    public static int margin_1=0x7f060227;
    public static int snack_bar_margin=0x7f060322;
    public static int splash_logo_size=0x7f060323;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_icon=0x7f070078;
    public static int circle_shape=0x7f070083;
    public static int ic_close_icon=0x7f070092;
    public static int ic_items=0x7f070093;
    public static int ic_launcher_background=0x7f070095;
    public static int ic_launcher_foreground=0x7f070096;
    public static int ic_no_internet=0x7f07009e;
    public static int ic_overview=0x7f07009f;
    public static int ic_settings=0x7f0700a1;
    public static int ic_stats=0x7f0700a2;
    public static int dranetia_dashboard=0x7f0700ec;
    public static int dranetia_dashboard_dark=0x7f0700ed;
    public static int dranetia_logo=0x7f0700ee;
    public static int splash_logo=0x7f0700ef;

    private drawable() {}
  }

  public static final class id {
    public static int navigation_items=0x7f08011f;
    public static int navigation_overview=0x7f080120;
    public static int navigation_sales=0x7f080121;
    public static int navigation_settings=0x7f080122;

    private id() {}
  }

  public static final class menu {
    public static int bottom_navigation_menu=0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0e0000;
    public static int ic_launcher_round=0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f10001c;
    public static int nav_routes_items=0x7f1000da;
    public static int nav_routes_overview=0x7f1000db;
    public static int nav_routes_sales=0x7f1000dc;
    public static int nav_routes_settings=0x7f1000dd;
    public static int onboarding_view_check_internet=0x7f1000e0;
    public static int onboarding_view_invalid_cred=0x7f1000e1;
    public static int onboarding_view_something_went_wrong=0x7f1000e2;
    public static int settings_sign_out=0x7f1000ef;
    public static int settings_something_went_wrong=0x7f1000f0;
    public static int sign_in_Email=0x7f1000f3;
    public static int sign_in_Password=0x7f1000f4;
    public static int sign_in_err_email=0x7f1000f5;
    public static int sign_in_err_password=0x7f1000f6;
    public static int sign_in_forgot_password=0x7f1000f7;
    public static int sign_in_sign_in=0x7f1000f8;
    public static int splash_url=0x7f1000f9;
    public static int top_bar_items=0x7f100103;
    public static int top_bar_overview=0x7f100104;
    public static int top_bar_sales=0x7f100105;
    public static int top_bar_settings=0x7f100106;
    public static int top_bar_sign_in=0x7f100107;
    public static int webview_screen_check_internet=0x7f100108;
    public static int webview_screen_no_internet=0x7f100109;
    public static int webview_screen_retry=0x7f10010a;

    private string() {}
  }

  public static final class style {
    public static int Theme_Dashboard=0x7f110224;
    public static int Theme_DraneTiaDashboard=0x7f110278;
    public static int Theme_DraneTiaDashboard_Dark=0x7f110279;

    private style() {}
  }

  public static final class xml {
    public static int _generated_res_locale_config=0x7f130000;
    public static int backup_rules=0x7f130001;

    private xml() {}
  }
}
