package com.google.android.gms.ads;

public final class R {

  public static final class attr {
    public static final int adSize = 2130771972;
    public static final int adSizes = 2130771973;
    public static final int adUnitId = 2130771974;
    public static final int buttonSize = 2130772024;
    public static final int circleCrop = 2130772004;
    public static final int colorScheme = 2130772025;
    public static final int imageAspectRatio = 2130772003;
    public static final int imageAspectRatioAdjust = 2130772002;
    public static final int scopeUris = 2130772026;
  }
  
  public static final class color {
    public static final int common_action_bar_splitter = 2131492866;
    public static final int common_google_signin_btn_text_dark = 2131492936;
    public static final int common_google_signin_btn_text_dark_default = 2131492867;
    public static final int common_google_signin_btn_text_dark_disabled = 2131492868;
    public static final int common_google_signin_btn_text_dark_focused = 2131492869;
    public static final int common_google_signin_btn_text_dark_pressed = 2131492870;
    public static final int common_google_signin_btn_text_light = 2131492937;
    public static final int common_google_signin_btn_text_light_default = 2131492871;
    public static final int common_google_signin_btn_text_light_disabled = 2131492872;
    public static final int common_google_signin_btn_text_light_focused = 2131492873;
    public static final int common_google_signin_btn_text_light_pressed = 2131492874;
    public static final int common_plus_signin_btn_text_dark = 2131492938;
    public static final int common_plus_signin_btn_text_dark_default = 2131492875;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131492876;
    public static final int common_plus_signin_btn_text_dark_focused = 2131492877;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131492878;
    public static final int common_plus_signin_btn_text_light = 2131492939;
    public static final int common_plus_signin_btn_text_light_default = 2131492879;
    public static final int common_plus_signin_btn_text_light_disabled = 2131492880;
    public static final int common_plus_signin_btn_text_light_focused = 2131492881;
    public static final int common_plus_signin_btn_text_light_pressed = 2131492882;
  }
  
  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837536;
    public static final int common_google_signin_btn_icon_dark = 2130837537;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837538;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837539;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837540;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837541;
    public static final int common_google_signin_btn_icon_light = 2130837542;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837543;
    public static final int common_google_signin_btn_icon_light_focused = 2130837544;
    public static final int common_google_signin_btn_icon_light_normal = 2130837545;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837546;
    public static final int common_google_signin_btn_text_dark = 2130837547;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837548;
    public static final int common_google_signin_btn_text_dark_focused = 2130837549;
    public static final int common_google_signin_btn_text_dark_normal = 2130837550;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837551;
    public static final int common_google_signin_btn_text_light = 2130837552;
    public static final int common_google_signin_btn_text_light_disabled = 2130837553;
    public static final int common_google_signin_btn_text_light_focused = 2130837554;
    public static final int common_google_signin_btn_text_light_normal = 2130837555;
    public static final int common_google_signin_btn_text_light_pressed = 2130837556;
    public static final int common_ic_googleplayservices = 2130837557;
    public static final int common_plus_signin_btn_icon_dark = 2130837558;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837559;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837560;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837561;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837562;
    public static final int common_plus_signin_btn_icon_light = 2130837563;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837564;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837565;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837566;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837567;
    public static final int common_plus_signin_btn_text_dark = 2130837568;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837569;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837570;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837571;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837572;
    public static final int common_plus_signin_btn_text_light = 2130837573;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837574;
    public static final int common_plus_signin_btn_text_light_focused = 2130837575;
    public static final int common_plus_signin_btn_text_light_normal = 2130837576;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837577;
  }
  
  public static final class id {
    public static final int adjust_height = 2131165204;
    public static final int adjust_width = 2131165205;
    public static final int auto = 2131165219;
    public static final int dark = 2131165220;
    public static final int icon_only = 2131165216;
    public static final int light = 2131165221;
    public static final int none = 2131165206;
    public static final int standard = 2131165217;
    public static final int wide = 2131165218;
  }
  
  public static final class integer {
    public static final int google_play_services_version = 2131558405;
  }
  
  public static final class raw {
  }
  
  public static final class string {
    public static final int accept = 2131099687;
    public static final int auth_google_play_services_client_facebook_display_name = 2131099691;
    public static final int auth_google_play_services_client_google_display_name = 2131099692;
    public static final int common_android_wear_notification_needs_update_text = 2131099648;
    public static final int common_android_wear_update_text = 2131099649;
    public static final int common_android_wear_update_title = 2131099650;
    public static final int common_google_play_services_api_unavailable_text = 2131099651;
    public static final int common_google_play_services_enable_button = 2131099652;
    public static final int common_google_play_services_enable_text = 2131099653;
    public static final int common_google_play_services_enable_title = 2131099654;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099655;
    public static final int common_google_play_services_install_button = 2131099656;
    public static final int common_google_play_services_install_text_phone = 2131099657;
    public static final int common_google_play_services_install_text_tablet = 2131099658;
    public static final int common_google_play_services_install_title = 2131099659;
    public static final int common_google_play_services_invalid_account_text = 2131099660;
    public static final int common_google_play_services_invalid_account_title = 2131099661;
    public static final int common_google_play_services_needs_enabling_title = 2131099662;
    public static final int common_google_play_services_network_error_text = 2131099663;
    public static final int common_google_play_services_network_error_title = 2131099664;
    public static final int common_google_play_services_notification_needs_update_title = 2131099665;
    public static final int common_google_play_services_notification_ticker = 2131099666;
    public static final int common_google_play_services_sign_in_failed_text = 2131099667;
    public static final int common_google_play_services_sign_in_failed_title = 2131099668;
    public static final int common_google_play_services_unknown_issue = 2131099669;
    public static final int common_google_play_services_unsupported_text = 2131099670;
    public static final int common_google_play_services_unsupported_title = 2131099671;
    public static final int common_google_play_services_update_button = 2131099672;
    public static final int common_google_play_services_update_text = 2131099673;
    public static final int common_google_play_services_update_title = 2131099674;
    public static final int common_google_play_services_updating_text = 2131099675;
    public static final int common_google_play_services_updating_title = 2131099676;
    public static final int common_open_on_phone = 2131099677;
    public static final int common_signin_button_text = 2131099678;
    public static final int common_signin_button_text_long = 2131099679;
    public static final int create_calendar_message = 2131099701;
    public static final int create_calendar_title = 2131099702;
    public static final int decline = 2131099706;
    public static final int store_picture_message = 2131099764;
    public static final int store_picture_title = 2131099765;
  }
  
  public static final class style {
    public static final int Theme_IAPTheme = 2131230747;
  }
  
  public static final class styleable {
    public static final int[] AdsAttrs;
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    static {
      int[] adsAttrsIds = new int[3];
      adsAttrsIds[0] = 2130771972;
      adsAttrsIds[1] = 2130771973;
      adsAttrsIds[2] = 2130771974;
      AdsAttrs = adsAttrsIds;
      int[] loadingImageViewIds = new int[3];
      loadingImageViewIds[0] = 2130772002;
      loadingImageViewIds[1] = 2130772003;
      loadingImageViewIds[2] = 2130772004;
      LoadingImageView = loadingImageViewIds;
      int[] signInButtonIds = new int[3];
      signInButtonIds[0] = 2130772024;
      signInButtonIds[1] = 2130772025;
      signInButtonIds[2] = 2130772026;
      SignInButton = signInButtonIds;
    }
  }
}
