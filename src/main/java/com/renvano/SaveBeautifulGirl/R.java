package com.renvano.SaveBeautifulGirl;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
		public static final int btn_close=0x7f020000;
		public static final int icon=0x7f020001;
		public static final int ui_ad=0x7f020002;
    }
    public static final class layout {
		public static final int alipay_h5_main=0x7f030002;
		public static final int plugin_ads=0x7f030000;
		public static final int plugin_login=0x7f030001;
    }
    public static final class string {
		public static final int cancel=0x7f040018;
		public static final int ensure=0x7f040017;
		public static final int processing=0x7f040019;
		
		public static final int confirm_title=0x7f040016;
		
		public final static int app_name=0x7f040015;
		public final static int plugin_accountSwitch=0x7f040011;
		public final static int plugin_achievement=0x7f040008;
		public final static int plugin_antiAddictionQuery=0x7f04000d;
		public final static int plugin_cancel=0x7f040004;
		public final static int plugin_center=0x7f040009;
		public final static int plugin_exit=0x7f04000e;
		public final static int plugin_hideTool=0x7f04000b;
		public final static int plugin_login=0x7f040003;
		public final static int plugin_login_account=0x7f040001;
		public final static int plugin_login_password=0x7f040002;
		public final static int plugin_login_title=0x7f040000;
		public final static int plugin_logout=0x7f040012;
		public final static int plugin_pause=0x7f04000f;
		public final static int plugin_pay=0x7f040006;
		public final static int plugin_pay_content=0x7f040005;
		public final static int plugin_rank=0x7f040007;
		public final static int plugin_realNameRegister=0x7f04000c;
		public final static int plugin_showTool=0x7f04000a;
		public final static int plugin_submitLoginGameRole=0x7f040013;
		public final static int plugin_sure=0x7f040010;
		public final static int plugin_tips=0x7f040014;
    }
    public static final class id {
		public static final int image_ad=0x7f050000;
		public static final int image_close=0x7f050001;
		public static final int password=0x7f050004;
		public static final int txt_password=0x7f050005;
		public static final int txt_username=0x7f050003;
		public static final int username=0x7f050002;
		
		public final static int tips=0x7f050006;
		public final static int mainView=0x7f050007;
		public final static int webView=0x7f050008;
    }
}
