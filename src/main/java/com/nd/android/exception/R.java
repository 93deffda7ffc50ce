package com.nd.android.exception;

public final class R {
    public static final class array {
        public static final int error_code_message=0x7f020005;
        public static final int error_code_string=0x7f020006;
        public static final int status_code_values=0x7f020026;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f040000;
    }
    public static final class color {
        public static final int primary_text_default_material_dark=0x7f0501db;
        public static final int ripple_material_light=0x7f050220;
        public static final int secondary_text_default_material_dark=0x7f050232;
        public static final int secondary_text_default_material_light=0x7f050233;
    }
    public static final class dimen {
        public static final int notification_large_icon_height=0x7f0600fb;
        public static final int notification_large_icon_width=0x7f0600fc;
        public static final int notification_subtext_size=0x7f0600fd;
    }
    public static final class drawable {
        public static final int notification_template_icon_bg=0x7f0706d2;
    }
    public static final class id {
        public static final int action0=0x7f080003;
        public static final int action_divider=0x7f08000c;
        public static final int cancel_action=0x7f080084;
        public static final int chronometer=0x7f0800a8;
        public static final int end_padder=0x7f0800e3;
        public static final int icon=0x7f080173;
        public static final int info=0x7f08017c;
        public static final int line1=0x7f080246;
        public static final int line3=0x7f080248;
        public static final int media_actions=0x7f0802fa;
        public static final int normal=0x7f08031c;
        public static final int status_bar_latest_event_content=0x7f0804ec;
        public static final int text=0x7f080504;
        public static final int text2=0x7f080505;
        public static final int time=0x7f08050c;
        public static final int title=0x7f08050d;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f090004;
        public static final int status_bar_notification_info_maxnum=0x7f090006;
    }
    public static final class layout {
        public static final int notification_media_action=0x7f0a01c5;
        public static final int notification_media_cancel_action=0x7f0a01c6;
        public static final int notification_template_big_media=0x7f0a01c7;
        public static final int notification_template_big_media_narrow=0x7f0a01c8;
        public static final int notification_template_media=0x7f0a01ca;
        public static final int notification_template_part_chronometer=0x7f0a01cb;
        public static final int notification_template_part_time=0x7f0a01cc;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow=0x7f0e04f3;
    }
}
