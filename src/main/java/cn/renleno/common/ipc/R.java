package cn.renleno.common.ipc;

public final class R {

    public static final class layout {
        public final static int notification_media_action = 0x7f0b0050;
        public final static int notification_media_cancel_action = 0x7f0b0051;
        public final static int notification_template_big_media = 0x7f0b0052;
        public final static int notification_template_big_media_custom = 0x7f0b0053;
        public final static int notification_template_big_media_narrow = 0x7f0b0054;
        public final static int notification_template_big_media_narrow_custom = 0x7f0b0055;
        public final static int notification_template_custom_big = 0x7f0b0056;
        public final static int notification_template_icon_group = 0x7f0b0057;
        public final static int notification_template_lines_media = 0x7f0b0058;
        public final static int notification_template_media = 0x7f0b0059;
        public final static int notification_template_media_custom = 0x7f0b005a;
        public final static int notification_template_part_chronometer = 0x7f0b005b;
        public final static int notification_template_part_time = 0x7f0b005c;
        public final static int notification_action = 0x7f0b004e;
        public final static int notification_action_tombstone = 0x7f0b004f;
    }

    public static final class dimen {
        public final static int compat_button_inset_horizontal_material = 0x7f070050;
        public final static int compat_button_inset_vertical_material = 0x7f070051;
        public final static int compat_button_padding_horizontal_material = 0x7f070052;
        public final static int compat_button_padding_vertical_material = 0x7f070053;
        public final static int compat_control_corner_material = 0x7f070054;
        public final static int notification_action_icon_size = 0x7f07008e;
        public final static int notification_action_text_size = 0x7f07008f;
        public final static int notification_big_circle_margin = 0x7f070090;
        public final static int notification_content_margin_start = 0x7f070091;
        public final static int notification_large_icon_height = 0x7f070092;
        public final static int notification_large_icon_width = 0x7f070093;
        public final static int notification_main_column_padding_top = 0x7f070094;
        public final static int notification_media_narrow_margin = 0x7f070095;
        public final static int notification_right_icon_size = 0x7f070096;
        public final static int notification_right_side_padding_top = 0x7f070097;
        public final static int notification_small_icon_background_padding = 0x7f070098;
        public final static int notification_small_icon_size_as_large = 0x7f070099;
        public final static int notification_subtext_size = 0x7f07009a;
        public final static int notification_top_pad = 0x7f07009b;
        public final static int notification_top_pad_large_text = 0x7f07009c;
    }

    public static final class color {
        public final static int notification_action_color_filter = 0x7f0600ce;
        public final static int notification_icon_bg_color = 0x7f0600cf;
        public final static int notification_material_background_media_default_color = 0x7f0600d0;
        public final static int primary_text_default_material_dark = 0x7f0600e6;
        public final static int ripple_material_light = 0x7f0600f3;
        public final static int secondary_text_default_material_dark = 0x7f0600fb;
        public final static int secondary_text_default_material_light = 0x7f0600fc;
    }

    public static final class style {
        public final static int TextAppearance_Compat_Notification = 0x7f0f0101;
        public final static int TextAppearance_Compat_Notification_Info = 0x7f0f0102;
        public final static int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0103;
        public final static int TextAppearance_Compat_Notification_Line2 = 0x7f0f0104;
        public final static int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0105;
        public final static int TextAppearance_Compat_Notification_Media = 0x7f0f0106;
        public final static int TextAppearance_Compat_Notification_Time = 0x7f0f0107;
        public final static int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0108;
        public final static int TextAppearance_Compat_Notification_Title = 0x7f0f0109;
        public final static int TextAppearance_Compat_Notification_Title_Media = 0x7f0f010a;
        public final static int Widget_Compat_NotificationActionContainer = 0x7f0f017f;
        public final static int Widget_Compat_NotificationActionText = 0x7f0f0180;
    }

    public static final class styleable {
        public final static int[] FontFamily = {0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9};
        public final static int FontFamily_fontProviderAuthority = 0;
        public final static int FontFamily_fontProviderCerts = 1;
        public final static int FontFamily_fontProviderFetchStrategy = 2;
        public final static int FontFamily_fontProviderFetchTimeout = 3;
        public final static int FontFamily_fontProviderPackage = 4;
        public final static int FontFamily_fontProviderQuery = 5;

        public final static int[] FontFamilyFont = {0x7f0400a2, 0x7f0400aa, 0x7f0400ab};
        public final static int FontFamilyFont_font = 0;
        public final static int FontFamilyFont_fontStyle = 1;
        public final static int FontFamilyFont_fontWeight = 2;
    }

    public static final class bool {
        public final static int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class attr {
        public final static int fontProviderAuthority = 0x7f0400a4;
        public final static int fontProviderCerts = 0x7f0400a5;
        public final static int fontProviderFetchStrategy = 0x7f0400a6;
        public final static int fontProviderFetchTimeout = 0x7f0400a7;
        public final static int fontProviderPackage = 0x7f0400a8;
        public final static int fontProviderQuery = 0x7f0400a9;

        public final static int font = 0x7f0400a2;
        public final static int fontStyle = 0x7f0400aa;
        public final static int fontWeight = 0x7f0400ab;
    }

    public static final class integer {
        public final static int cancel_button_image_alpha = 0x7f0a0004;
        public final static int status_bar_notification_info_maxnum = 0x7f0a0009;
    }

    public static final class id {
        public final static int action0 = 0x7f090006;
        public final static int action_container = 0x7f09000e;
        public final static int action_divider = 0x7f090010;
        public final static int action_image = 0x7f090011;
        public final static int action_text = 0x7f090017;
        public final static int actions = 0x7f090018;
        public final static int async = 0x7f09001e;
        public final static int blocking = 0x7f090024;
        public final static int cancel_action = 0x7f090029;
        public final static int chronometer = 0x7f090034;
        public final static int end_padder = 0x7f090053;
        public final static int forever = 0x7f090061;
        public final static int icon = 0x7f090066;
        public final static int icon_group = 0x7f090067;
        public final static int info = 0x7f09006d;
        public final static int italic = 0x7f090070;
        public final static int line1 = 0x7f090078;
        public final static int line3 = 0x7f090079;
        public final static int media_actions = 0x7f090098;
        public final static int normal = 0x7f0900a5;
        public final static int notification_background = 0x7f0900a6;
        public final static int notification_main_column = 0x7f0900a7;
        public final static int notification_main_column_container = 0x7f0900a8;
        public final static int right_icon = 0x7f0900bc;
        public final static int right_side = 0x7f0900bd;
        public final static int text = 0x7f090101;
        public final static int text2 = 0x7f090102;
        public final static int time = 0x7f090108;
        public final static int title = 0x7f090109;
        public final static int status_bar_latest_event_content = 0x7f0900f3;
    }

    public static final class drawable {
        public final static int notification_action_background = 0x7f080080;
        public final static int notification_bg = 0x7f080081;
        public final static int notification_bg_low = 0x7f080082;
        public final static int notification_bg_low_normal = 0x7f080083;
        public final static int notification_bg_low_pressed = 0x7f080084;
        public final static int notification_bg_normal = 0x7f080085;
        public final static int notification_bg_normal_pressed = 0x7f080086;
        public final static int notification_icon_background = 0x7f080087;
        public final static int notification_template_icon_bg = 0x7f080088;
        public final static int notification_template_icon_low_bg = 0x7f080089;
        public final static int notification_tile_bg = 0x7f08008a;
        public final static int notify_panel_notification_icon_bg = 0x7f08008b;
    }

    public static final class string {
        public final static int status_bar_notification_info_overflow = 0x7f0e004c;
    }
}
