package com.ty.api;

public final class R {
    public static final class dimen {
        public static final int activity_vertical_margin=0x7f090001;
        public static final int activity_horizontal_margin=0x7f090000;
    }
    public static final class drawable {
        public static final int default_icon=0x7f020028;
    	public static final int circle_more=0x7f02001f;
    	public static final int ic_empty=0x7f020177;
    	public static final int ic_stub=0x7f02017c;
        public static final int circle_comment=0x7f02001d;
        public static final int circle_praise=0x7f020020;
    	public static final int circle_praise_blue=0x7f020021;
    	public static final int ic_launcher=0x7f020179;
    	public static final int ic_back=0x7f020174;
    }
    public static final class id {
        public static final int action_settings=0x7f0a02e6;
    }
    public static final class layout {
        public static final int activity_main=0x7f030016;
    }
    public static final class menu {
        public static final int main=0x7f0b0006;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int action_settings=0x7f070005;
        public static final int hello_world=0x7f070006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int textstyle=0x7f080010;
    }
}
