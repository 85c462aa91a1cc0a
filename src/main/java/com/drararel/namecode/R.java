package com.drararel.namecode;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040001;
        public static final int blue=0x7f040005;
        public static final int contact_nick_name_txt=0x7f040003;
        public static final int friend_bg=0x7f040000;
        public static final int red=0x7f040002;
        public static final int white=0x7f040006;
        public static final int yellow=0x7f040004;
    }
    public static final class drawable {
        public static final int bg_topbar=0x7f020000;
        public static final int business_rcs_setting_bg=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class id {
        public static final int btn_search=0x7f050001;
        public static final int domobAdXML=0x7f050003;
        public static final int et_name=0x7f050000;
        public static final int gridview=0x7f050002;
        public static final int tv_code=0x7f050005;
        public static final int tv_name=0x7f050004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int twotextview=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
