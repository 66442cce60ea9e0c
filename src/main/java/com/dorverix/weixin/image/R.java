package com.dorverix.weixin.image;

public final class R {

    public static final class color {
        public static final int black = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int circle_comment = 2130837533;
        public static final int default_icon = 2130837544;
        public static final int empty_photo = 2130837867;
        public static final int ic_back = 2130837876;
        public static final int ic_empty = 2130837879;
        public static final int ic_launcher = 2130837881;
        public static final int ic_stub = 2130837884;
        public static final int weixinpyq = 2130838112;
        public static final int circle_praise_blue = 2130837537;
        public static final int circle_praise = 2130837536;
        public static final int circle_more = 2130837535;
    }

    public static final class id {
        public static final int album_image = 2131362336;
        public static final int menu = 2131362444;
        public static final int gridView = 2131362105;
        public static final int menubuttom = 2131362445;
        public static final int zanLay = 2131362446;
        public static final int loveImg = 2131362447;
        public static final int tv_zan_name = 2131362448;
        public static final int commentLay = 2131362449;
        public static final int commentImg = 2131362450;
        public static final int otherLay = 2131362451;
        public static final int tv_parse_num = 2131362452;
        public static final int tv_commit_num = 2131362453;
        public static final int menutop = 2131362454;
        public static final int moreImg = 2131362455;
        public static final int action_settings = 2131362534;
        public static final int image = 2131362004;
        public static final int indicator = 2131362350;
        public static final int content = 2131362347;
        public static final int pager = 2131362348;
        public static final int save = 2131362349;
        public static final int avator = 2131362394;
        public static final int timeTxt = 2131361984;
        public static final int name = 2131362031;
        public static final int loading = 2131362136;
        public static final int ic_back = 2131361831;
        public static final int sxmenu = 2131362346;
    }

    public static final class layout {
        public static final int gridview_item = 2130903213;
        public static final int image_detail_fragment = 2130903219;
        public static final int image_detail_pager = 2130903220;
        public static final int list_item = 2130903232;
        public static final int activity_main = 2130903062;
        public static final int sxmenu = 2130903251;
    }

    public static final class menu {
        public static final int main = 2131427334;
    }

    public static final class string {
        public static final int action_settings = 2131165189;
        public static final int app_name = 2131165184;
        public static final int app_pengyouquan = 2131165282;
        public static final int hello_world = 2131165190;
        public static final int save = 2131165284;
        public static final int viewpager_indicator = 2131165283;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int textstyle = 2131230736;
        public static final int AppTheme_NoTitleBar = 2131230737;
    }
}
