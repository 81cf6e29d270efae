package com.example.qdpaypage;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int margin_15sp=0x7f040004;
        public static final int margin_24sp=0x7f040003;
        public static final int margin_40sp=0x7f040005;
        public static final int margin_60dp=0x7f040006;
        public static final int margin_90dp=0x7f040002;
    }
    public static final class drawable {
        public static final int back_button_presses=0x7f020000;
        public static final int check=0x7f020001;
        public static final int chose_date=0x7f020002;
        public static final int error=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int image_agree_button_normal=0x7f020005;
        public static final int image_agree_button_select=0x7f020006;
        public static final int image_back=0x7f020007;
        public static final int image_back_press=0x7f020008;
        public static final int next_btn_able=0x7f020009;
        public static final int next_btn_disable=0x7f02000a;
        public static final int qiandaibao_log=0x7f02000b;
        public static final int shap_one=0x7f02000c;
        public static final int shape_four=0x7f02000d;
        public static final int shape_three=0x7f02000e;
        public static final int shape_two=0x7f02000f;
        public static final int tick=0x7f020010;
        public static final int tick_chose=0x7f020011;
        public static final int tick_no_chose=0x7f020012;
        public static final int validnum_able=0x7f020013;
        public static final int validnum_disable=0x7f020014;
        public static final int wheel_bg=0x7f020015;
        public static final int wheel_val=0x7f020016;
    }
    public static final class id {
        public static final int button=0x7f080000;
        public static final int dialog_ensure_button_cancel=0x7f080002;
        public static final int dialog_ensure_button_sure=0x7f080001;
        public static final int et_inputphone_cardbind=0x7f08001a;
        public static final int et_inputphone_validNum=0x7f08001b;
        public static final int et_xinyong_cnvnumber=0x7f080019;
        public static final int iv_agree_button=0x7f08001e;
        public static final int iv_agreement=0x7f08001f;
        public static final int iv_result=0x7f080007;
        public static final int ll_back=0x7f08000b;
        public static final int ll_getphone_validNum_button=0x7f08001c;
        public static final int ll_input_cardnum_background=0x7f080010;
        public static final int ll_input_idnum_background=0x7f080014;
        public static final int ll_input_username_background=0x7f080012;
        public static final int ll_next_step=0x7f080021;
        public static final int ll_xinyong_validnumer=0x7f080017;
        public static final int ll_xinyongpay=0x7f080016;
        public static final int qdpay_title_back=0x7f080004;
        public static final int qdpay_title_log=0x7f080005;
        public static final int qdpay_title_name=0x7f080006;
        public static final int tv_agreement=0x7f080020;
        public static final int tv_getphone_mess_text=0x7f08001d;
        public static final int tv_goback=0x7f08000c;
        public static final int tv_next_step=0x7f080022;
        public static final int tv_pay_sum=0x7f08000a;
        public static final int tv_paycode=0x7f08000e;
        public static final int tv_payeer=0x7f08000d;
        public static final int tv_qdpay_cardnum=0x7f080011;
        public static final int tv_qdpay_useridnum=0x7f080015;
        public static final int tv_qdpay_username=0x7f080013;
        public static final int tv_reason=0x7f080009;
        public static final int tv_result=0x7f080008;
        public static final int tv_sum=0x7f08000f;
        public static final int tv_xinyong_validnumer=0x7f080018;
        public static final int view_content=0x7f080003;
        public static final int wv_qdpayagreement=0x7f080023;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_nubber_layout=0x7f030001;
        public static final int pay_result_activity=0x7f030002;
        public static final int qdpayactivity_layout=0x7f030003;
        public static final int qdpayagreement_layout=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int custom_dialog=0x7f060000;
    }
}
