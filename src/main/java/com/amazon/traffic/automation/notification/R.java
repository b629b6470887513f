package com.amazon.traffic.automation.notification;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130837507;
        public static final int fontProviderAuthority = 2130837508;
        public static final int fontProviderCerts = 2130837509;
        public static final int fontProviderFetchStrategy = 2130837510;
        public static final int fontProviderFetchTimeout = 2130837511;
        public static final int fontProviderPackage = 2130837512;
        public static final int fontProviderQuery = 2130837513;
        public static final int fontStyle = 2130837514;
        public static final int fontWeight = 2130837515;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static final int button_arrow_icon_selector = 2130968577;
        public static final int notification_action_color_filter = 2130968590;
        public static final int notification_icon_bg_color = 2130968591;
        public static final int notification_material_background_media_default_color = 2130968592;
        public static final int notification_text = 2130968593;
        public static final int primary_text_default_material_dark = 2130968594;
        public static final int ripple_material_light = 2130968595;
        public static final int secondary_text_default_material_dark = 2130968596;
        public static final int secondary_text_default_material_light = 2130968597;
        public static final int single_asin_availability = 2130968598;
        public static final int single_asin_button = 2130968599;
        public static final int single_asin_byline = 2130968600;
        public static final int single_asin_price = 2130968601;
        public static final int single_asin_title = 2130968602;
        public static final int transparent = 2130968603;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165189;
        public static final int answer = 2131165193;
        public static final int asin_image = 2131165199;
        public static final int asin_image_1 = 2131165200;
        public static final int asin_image_2 = 2131165201;
        public static final int asin_image_3 = 2131165202;
        public static final int asin_image_4_text = 2131165203;
        public static final int asin_image_large = 2131165204;
        public static final int asin_title = 2131165205;
        public static final int async = 2131165206;
        public static final int availability_text = 2131165209;
        public static final int blocking = 2131165210;
        public static final int byLine = 2131165211;
        public static final int cancel_action = 2131165212;
        public static final int chronometer = 2131165213;
        public static final int end_padder = 2131165215;
        public static final int forever = 2131165217;
        public static final int four_plus_lastTwo_images = 2131165218;
        public static final int icon = 2131165219;
        public static final int icon_group = 2131165220;
        public static final int info = 2131165222;
        public static final int is_prime = 2131165223;
        public static final int italic = 2131165224;
        public static final int line1 = 2131165226;
        public static final int line3 = 2131165227;
        public static final int media_actions = 2131165228;
        public static final int normal = 2131165230;
        public static final int notification_background = 2131165231;
        public static final int notification_bottom_layout = 2131165232;
        public static final int notification_icon = 2131165233;
        public static final int notification_main_column = 2131165234;
        public static final int notification_main_column_container = 2131165235;
        public static final int notification_middle_layout = 2131165236;
        public static final int notification_middle_layout_large = 2131165237;
        public static final int notification_text = 2131165238;
        public static final int notification_title = 2131165239;
        public static final int notification_upper_layout = 2131165240;
        public static final int price = 2131165241;
        public static final int primary_button_text = 2131165242;
        public static final int question = 2131165244;
        public static final int rating = 2131165245;
        public static final int ratingReviewCount = 2131165246;
        public static final int rating_star_1 = 2131165247;
        public static final int rating_star_2 = 2131165248;
        public static final int rating_star_3 = 2131165249;
        public static final int rating_star_4 = 2131165250;
        public static final int rating_star_5 = 2131165251;
        public static final int right_icon = 2131165252;
        public static final int right_side = 2131165253;
        public static final int secondary_button_text = 2131165254;
        public static final int single_asin_value = 2131165256;
        public static final int status_bar_latest_event_content = 2131165258;
        public static final int text = 2131165259;
        public static final int text2 = 2131165260;
        public static final int time = 2131165261;
        public static final int title = 2131165262;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131230720;
        public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize = 2131230721;
        public static final int status_bar_notification_info_maxnum = 2131230723;
    }

    public static final class layout {
        private layout() {
        }

        public static final int asin_notification_2 = 2131296258;
        public static final int asin_notification_3 = 2131296259;
        public static final int asin_notification_4 = 2131296260;
        public static final int ask_answer_notification = 2131296261;
        public static final int event_notification = 2131296264;
        public static final int notification_action = 2131296265;
        public static final int notification_action_tombstone = 2131296266;
        public static final int notification_media_action = 2131296267;
        public static final int notification_media_cancel_action = 2131296268;
        public static final int notification_template_big_media = 2131296269;
        public static final int notification_template_big_media_custom = 2131296270;
        public static final int notification_template_big_media_narrow = 2131296271;
        public static final int notification_template_big_media_narrow_custom = 2131296272;
        public static final int notification_template_custom_big = 2131296273;
        public static final int notification_template_icon_group = 2131296274;
        public static final int notification_template_lines_media = 2131296275;
        public static final int notification_template_media = 2131296276;
        public static final int notification_template_media_custom = 2131296277;
        public static final int notification_template_part_chronometer = 2131296278;
        public static final int notification_template_part_time = 2131296279;
        public static final int single_asin_notification = 2131296281;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131492895;
    }

    public static final class style {
        private style() {
        }

        public static final int AUIButton = 2131558400;
        public static final int AUIButton_Gold = 2131558401;
        public static final int AUIButton_Gold_Fullscreen = 2131558402;
        public static final int AUIButton_Silver = 2131558403;
        public static final int AUIButton_Silver_Fullscreen = 2131558404;
        public static final int TextAppearance_Compat_Notification = 2131558405;
        public static final int TextAppearance_Compat_Notification_Info = 2131558406;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558407;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558408;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558409;
        public static final int TextAppearance_Compat_Notification_Media = 2131558410;
        public static final int TextAppearance_Compat_Notification_Time = 2131558411;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558412;
        public static final int TextAppearance_Compat_Notification_Title = 2131558413;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558414;
        public static final int Widget_Compat_NotificationActionContainer = 2131558415;
        public static final int Widget_Compat_NotificationActionText = 2131558416;
        public static final int asin_image = 2131558417;
        public static final int customer_rating_star = 2131558418;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int amzn_favicon_blk = 2131099648;
        public static final int amzn_statsbar_icon = 2131099649;
        public static final int amzn_statsbar_icon_large = 2131099650;
        public static final int btn_all_normal_disable = 2131099651;
        public static final int btn_aui_gold = 2131099652;
        public static final int btn_aui_gold_disabled = 2131099653;
        public static final int btn_aui_gold_normal = 2131099654;
        public static final int btn_aui_gold_pressed = 2131099655;
        public static final int btn_aui_silver = 2131099656;
        public static final int btn_aui_silver_disabled = 2131099657;
        public static final int btn_aui_silver_normal = 2131099658;
        public static final int btn_aui_silver_pressed = 2131099659;
        public static final int btn_check_buttonless_on = 2131099660;
        public static final int btn_check_off = 2131099661;
        public static final int btn_check_off_selected = 2131099662;
        public static final int btn_check_on = 2131099663;
        public static final int btn_check_on_selected = 2131099664;
        public static final int btn_default_small = 2131099665;
        public static final int btn_default_small_normal = 2131099666;
        public static final int btn_default_small_normal_disable = 2131099667;
        public static final int btn_default_small_pressed = 2131099668;
        public static final int btn_default_small_selected = 2131099669;
        public static final int btn_disabled = 2131099670;
        public static final int btn_gold = 2131099671;
        public static final int btn_gold_focused = 2131099672;
        public static final int btn_gold_normal = 2131099673;
        public static final int btn_gold_pressed = 2131099674;
        public static final int btn_icn_arrow = 2131099675;
        public static final int btn_icn_arrow_disabled = 2131099676;
        public static final int btn_orange = 2131099677;
        public static final int btn_orange_focused = 2131099678;
        public static final int btn_orange_normal = 2131099679;
        public static final int btn_orange_pressed = 2131099680;
        public static final int btn_white = 2131099681;
        public static final int btn_white_focused = 2131099682;
        public static final int btn_white_normal = 2131099683;
        public static final int btn_white_pressed = 2131099684;
        public static final int btn_white_with_border_normal = 2131099685;
        public static final int notification_action_background = 2131099707;
        public static final int notification_bg = 2131099708;
        public static final int notification_bg_low = 2131099709;
        public static final int notification_bg_low_normal = 2131099710;
        public static final int notification_bg_low_pressed = 2131099711;
        public static final int notification_bg_normal = 2131099712;
        public static final int notification_bg_normal_pressed = 2131099713;
        public static final int notification_icon_background = 2131099714;
        public static final int notification_template_icon_bg = 2131099715;
        public static final int notification_template_icon_low_bg = 2131099716;
        public static final int notification_tile_bg = 2131099717;
        public static final int notify_panel_notification_icon_bg = 2131099718;
        public static final int prime_logo_scaled = 2131099719;
        public static final int star_half = 2131099721;
        public static final int star_off = 2131099722;
        public static final int star_on = 2131099723;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int asin_notification_2_image_margin_left = 2131034112;
        public static final int asin_notification_2_image_margin_right = 2131034113;
        public static final int asin_notification_2_images_distance = 2131034114;
        public static final int asin_notification_3_asin_image_1_margin_left = 2131034115;
        public static final int asin_notification_3_asin_image_1_margin_right = 2131034116;
        public static final int asin_notification_3_asin_image_2_margin_right = 2131034117;
        public static final int asin_notification_3_asin_image_3_margin_right = 2131034118;
        public static final int asin_notification_3_middle_layout_padding_bottom = 2131034119;
        public static final int asin_notification_3_middle_layout_padding_left = 2131034120;
        public static final int asin_notification_3_middle_layout_padding_right = 2131034121;
        public static final int asin_notification_3_middle_layout_padding_top = 2131034122;
        public static final int asin_notification_4_asin_image_1_margin_left = 2131034123;
        public static final int asin_notification_4_asin_image_1_margin_right = 2131034124;
        public static final int asin_notification_4_asin_image_2_margin_right = 2131034125;
        public static final int asin_notification_4_asin_image_3_layout_height = 2131034126;
        public static final int asin_notification_4_asin_image_3and4_layout_width = 2131034127;
        public static final int asin_notification_4_asin_image_3and4_padding_left = 2131034128;
        public static final int asin_notification_4_asin_image_3and4_padding_right = 2131034129;
        public static final int asin_notification_4_asin_image_4_margin_top = 2131034130;
        public static final int asin_notification_4_asin_image_4_text_size = 2131034131;
        public static final int asin_notification_4_middle_layout_padding_bottom = 2131034132;
        public static final int asin_notification_4_middle_layout_padding_left = 2131034133;
        public static final int asin_notification_4_middle_layout_padding_right = 2131034134;
        public static final int asin_notification_4_middle_layout_padding_top = 2131034135;
        public static final int btn_gray_outline_padding = 2131034136;
        public static final int button_fullscreen_corner_radius = 2131034137;
        public static final int button_fullscreen_padding = 2131034138;
        public static final int compat_button_inset_horizontal_material = 2131034139;
        public static final int compat_button_inset_vertical_material = 2131034140;
        public static final int compat_button_padding_horizontal_material = 2131034141;
        public static final int compat_button_padding_vertical_material = 2131034142;
        public static final int compat_control_corner_material = 2131034143;
        public static final int event_notification_middle_layout_height_max = 2131034144;
        public static final int event_notification_middle_layout_image_maxwidth = 2131034145;
        public static final int event_notification_middle_layout_padding = 2131034146;
        public static final int notification_action_icon_size = 2131034147;
        public static final int notification_action_text_size = 2131034148;
        public static final int notification_big_circle_margin = 2131034149;
        public static final int notification_content_margin_start = 2131034150;
        public static final int notification_icon_height = 2131034151;
        public static final int notification_icon_width = 2131034152;
        public static final int notification_large_icon_height = 2131034153;
        public static final int notification_large_icon_width = 2131034154;
        public static final int notification_main_column_padding_top = 2131034155;
        public static final int notification_media_narrow_margin = 2131034156;
        public static final int notification_middle_layout_height = 2131034157;
        public static final int notification_right_icon_size = 2131034158;
        public static final int notification_right_side_padding_top = 2131034159;
        public static final int notification_small_icon_background_padding = 2131034160;
        public static final int notification_small_icon_size_as_large = 2131034161;
        public static final int notification_subtext_size = 2131034162;
        public static final int notification_text_font = 2131034163;
        public static final int notification_text_left_margin = 2131034164;
        public static final int notification_title_font = 2131034165;
        public static final int notification_top_pad = 2131034166;
        public static final int notification_top_pad_large_text = 2131034167;
        public static final int padding = 2131034168;
        public static final int padding_large = 2131034169;
        public static final int padding_medium = 2131034170;
        public static final int padding_small = 2131034171;
        public static final int padding_upper_left = 2131034172;
        public static final int padding_upper_right = 2131034173;
        public static final int single_asin_notification_availability_text_size = 2131034174;
        public static final int single_asin_notification_bottom_button_padding = 2131034175;
        public static final int single_asin_notification_bottom_button_text = 2131034176;
        public static final int single_asin_notification_bottom_button_width = 2131034177;
        public static final int single_asin_notification_bottom_height = 2131034178;
        public static final int single_asin_notification_bottom_layout_padding_bottom = 2131034179;
        public static final int single_asin_notification_bottom_layout_padding_left = 2131034180;
        public static final int single_asin_notification_bottom_layout_padding_right = 2131034181;
        public static final int single_asin_notification_bottom_layout_padding_top = 2131034182;
        public static final int single_asin_notification_byline_text_size = 2131034183;
        public static final int single_asin_notification_image_height = 2131034184;
        public static final int single_asin_notification_image_margin_right = 2131034185;
        public static final int single_asin_notification_image_width = 2131034186;
        public static final int single_asin_notification_isprime_image_height = 2131034187;
        public static final int single_asin_notification_isprime_image_margin_left = 2131034188;
        public static final int single_asin_notification_isprime_image_maxwidth = 2131034189;
        public static final int single_asin_notification_isprime_image_width = 2131034190;
        public static final int single_asin_notification_middle_layout_padding_bottom = 2131034191;
        public static final int single_asin_notification_middle_layout_padding_left = 2131034192;
        public static final int single_asin_notification_middle_layout_padding_right = 2131034193;
        public static final int single_asin_notification_middle_layout_padding_top = 2131034194;
        public static final int single_asin_notification_price_text_size = 2131034195;
        public static final int single_asin_notification_ratingReviewCount_margin_start = 2131034196;
        public static final int single_asin_notification_ratingReviewCount_text_size = 2131034197;
        public static final int single_asin_notification_title_text_size = 2131034198;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {2130837508, 2130837509, 2130837510, 2130837511, 2130837512, 2130837513};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130837507, 2130837514, 2130837515};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
