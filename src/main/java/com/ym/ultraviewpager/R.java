package com.ym.ultraviewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int upv_automeasure = 0x7f03050f;
        public static final int upv_autoscroll = 0x7f030510;
        public static final int upv_disablescroll = 0x7f030511;
        public static final int upv_infiniteloop = 0x7f030512;
        public static final int upv_itemratio = 0x7f030513;
        public static final int upv_multiscreen = 0x7f030514;
        public static final int upv_ratio = 0x7f030515;
        public static final int upv_scrollmode = 0x7f030516;
    }

    public static final class id {
        private id() {}
        public static final int backward = 0x7f08007c;
        public static final int forward = 0x7f08012d;
        public static final int horizontal = 0x7f08015c;
        public static final int none = 0x7f0801b7;
        public static final int ultraviewpager_page_container = 0x7f0802c2;
        public static final int vertical = 0x7f0802c8;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0f001c;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] UltraViewPager = {
            0x7f03050f, 0x7f030510, 0x7f030511, 0x7f030512,
            0x7f030513, 0x7f030514, 0x7f030515, 0x7f030516
        };
        public static final int UltraViewPager_upv_automeasure = 0;
        public static final int UltraViewPager_upv_autoscroll = 1;
        public static final int UltraViewPager_upv_disablescroll = 2;
        public static final int UltraViewPager_upv_infiniteloop = 3;
        public static final int UltraViewPager_upv_itemratio = 4;
        public static final int UltraViewPager_upv_multiscreen = 5;
        public static final int UltraViewPager_upv_ratio = 6;
        public static final int UltraViewPager_upv_scrollmode = 7;
    }
}
