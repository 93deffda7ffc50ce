/*
 * Exposes fixed int ids for the error-log string resources as compile-time constants, grouped
 * under a nested Strings class so callers reference them as ResourceIds.Strings.
 */
package com.nd.hy.android.error.log;

// 字符串资源 id
public final class ResourceIds {


    public static final class Strings {
        /**
         * These are primitive static final constants, so Java inlines their values into calling
         * code at compile time, and changing one requires recompiling every user.
         */
        public static final int plt_elg_china_mobile = 2131165967;
        public static final int plt_elg_china_telecom = 2131165968;
        public static final int plt_elg_china_unicom = 2131165969;
        public static final int plt_elg_error_desc_adderss_not_exit = 2131165970;
        public static final int plt_elg_error_desc_connect_fail = 2131165971;
        public static final int plt_elg_error_desc_file_no_found = 2131165972;
        public static final int plt_elg_error_desc_other = 2131165973;
        public static final int plt_elg_error_desc_play_fial = 2131165974;
    }
}
