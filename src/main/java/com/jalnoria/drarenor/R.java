package com.jalnoria.drarenor;

public final class R {
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f070000;
        public static final int com_facebook_loginfragment_connected_shadow_color=0x7f070002;
        public static final int com_facebook_loginfragment_connected_text_color=0x7f070001;
        public static final int com_facebook_loginfragment_not_connected_text_color=0x7f070003;
        public static final int com_facebook_loginview_text_color=0x7f070004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f08000c;
        public static final int activity_vertical_margin=0x7f08000d;
        public static final int com_facebook_loginfragment_profile_picture_height=0x7f080001;
        public static final int com_facebook_loginfragment_profile_picture_width=0x7f080000;
        public static final int com_facebook_loginview_height=0x7f080007;
        public static final int com_facebook_loginview_padding_bottom=0x7f080005;
        public static final int com_facebook_loginview_padding_left=0x7f080002;
        public static final int com_facebook_loginview_padding_right=0x7f080003;
        public static final int com_facebook_loginview_padding_top=0x7f080004;
        public static final int com_facebook_loginview_text_size=0x7f080008;
        public static final int com_facebook_loginview_width=0x7f080006;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f080009;
        public static final int fifty=0x7f080012;
        public static final int five=0x7f08000f;
        public static final int hundred=0x7f080013;
        public static final int levelName=0x7f080014;
        public static final int ten=0x7f08000e;
        public static final int twenty=0x7f080010;
        public static final int twentyfive=0x7f080011;
    }
    public static final class drawable {
        public static final int area=0x7f020000;
        public static final int back_button=0x7f020001;
        public static final int back_button_pressed=0x7f020002;
        public static final int backbutton=0x7f020003;
        public static final int button_back=0x7f020004;
        public static final int button_bg=0x7f020005;
        public static final int button_equipment=0x7f020006;
        public static final int button_facebook=0x7f020007;
        public static final int button_main_bg=0x7f020008;
        public static final int button_more_games=0x7f020009;
        public static final int button_music=0x7f02000a;
        public static final int button_next=0x7f02000b;
        public static final int button_next_pressed=0x7f02000c;
        public static final int button_normal_main_menu=0x7f02000d;
        public static final int button_normal_restart=0x7f02000e;
        public static final int button_normal_resume=0x7f02000f;
        public static final int button_notifications=0x7f020010;
        public static final int button_play=0x7f020011;
        public static final int button_pressed_back=0x7f020012;
        public static final int button_pressed_equipment=0x7f020013;
        public static final int button_pressed_facebook=0x7f020014;
        public static final int button_pressed_main_menu=0x7f020015;
        public static final int button_pressed_more_games=0x7f020016;
        public static final int button_pressed_music=0x7f020017;
        public static final int button_pressed_next=0x7f020018;
        public static final int button_pressed_notifications=0x7f020019;
        public static final int button_pressed_play=0x7f02001a;
        public static final int button_pressed_restart=0x7f02001b;
        public static final int button_pressed_resume=0x7f02001c;
        public static final int button_pressed_settings=0x7f02001d;
        public static final int button_pressed_shop=0x7f02001e;
        public static final int button_pressed_sound=0x7f02001f;
        public static final int button_pressed_tutorial=0x7f020020;
        public static final int button_pressed_vibration=0x7f020021;
        public static final int button_settings=0x7f020022;
        public static final int button_shop=0x7f020023;
        public static final int button_sound=0x7f020024;
        public static final int button_tutorial=0x7f020025;
        public static final int button_vibration=0x7f020026;
        public static final int capacity=0x7f020027;
        public static final int checkbox_checked=0x7f020028;
        public static final int checkbox_unchecked=0x7f020029;
        public static final int coin_chest=0x7f02002a;
        public static final int coin_icon=0x7f02002b;
        public static final int coin_pouch=0x7f02002c;
        public static final int coin_sack=0x7f02002d;
        public static final int com_facebook_button_check=0x7f02002e;
        public static final int com_facebook_button_check_off=0x7f02002f;
        public static final int com_facebook_button_check_on=0x7f020030;
        public static final int com_facebook_button_grey_focused=0x7f020031;
        public static final int com_facebook_button_grey_normal=0x7f020032;
        public static final int com_facebook_button_grey_pressed=0x7f020033;
        public static final int com_facebook_close=0x7f020034;
        public static final int com_facebook_icon=0x7f020035;
        public static final int com_facebook_list_divider=0x7f020036;
        public static final int com_facebook_list_section_header_background=0x7f020037;
        public static final int com_facebook_loginbutton_blue=0x7f020038;
        public static final int com_facebook_loginbutton_blue_focused=0x7f020039;
        public static final int com_facebook_loginbutton_blue_normal=0x7f02003a;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f02003b;
        public static final int com_facebook_loginbutton_silver=0x7f02003c;
        public static final int com_facebook_loginfragment_background_gradient=0x7f02003d;
        public static final int com_facebook_logo=0x7f02003e;
        public static final int com_facebook_picker_item_background=0x7f02003f;
        public static final int com_facebook_picker_list_focused=0x7f020040;
        public static final int com_facebook_picker_list_longpressed=0x7f020041;
        public static final int com_facebook_picker_list_pressed=0x7f020042;
        public static final int com_facebook_picker_list_selector=0x7f020043;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020044;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020045;
        public static final int com_facebook_picker_top_button=0x7f020046;
        public static final int com_facebook_place_default_icon=0x7f020047;
        public static final int com_facebook_profile_default_icon=0x7f020048;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020049;
        public static final int com_facebook_profile_picture_blank_square=0x7f02004a;
        public static final int com_facebook_top_background=0x7f02004b;
        public static final int com_facebook_top_button=0x7f02004c;
        public static final int disable_level=0x7f02004d;
        public static final int enable_level=0x7f02004e;
        public static final int eqbutton=0x7f02004f;
        public static final int extra_heart=0x7f020050;
        public static final int facebook_button=0x7f020051;
        public static final int facebook_gift=0x7f020052;
        public static final int fbbutton=0x7f020053;
        public static final int force=0x7f020054;
        public static final int helpbutton=0x7f020055;
        public static final int launcher=0x7f020056;
        public static final int level_09=0x7f020057;
        public static final int level_1=0x7f020058;
        public static final int level_10=0x7f020059;
        public static final int level_11=0x7f02005a;
        public static final int level_12=0x7f02005b;
        public static final int level_13=0x7f02005c;
        public static final int level_14=0x7f02005d;
        public static final int level_15=0x7f02005e;
        public static final int level_2=0x7f02005f;
        public static final int level_3=0x7f020060;
        public static final int level_4=0x7f020061;
        public static final int level_5=0x7f020062;
        public static final int level_6=0x7f020063;
        public static final int level_7=0x7f020064;
        public static final int level_8=0x7f020065;
        public static final int level_9=0x7f020066;
        public static final int level_bg=0x7f020067;
        public static final int level_titile=0x7f020068;
        public static final int levels_main_bg=0x7f020069;
        public static final int lifenet_size=0x7f02006a;
        public static final int london=0x7f02006b;
        public static final int main_bg_menu_screen=0x7f02006c;
        public static final int mainmenubutton=0x7f02006d;
        public static final int morecity=0x7f02006e;
        public static final int moregamesbutton=0x7f02006f;
        public static final int mumbai=0x7f020070;
        public static final int musicbutton=0x7f020071;
        public static final int newyork=0x7f020072;
        public static final int next_button=0x7f020073;
        public static final int nextbutton=0x7f020074;
        public static final int nitificationbutton=0x7f020075;
        public static final int no_ads=0x7f020076;
        public static final int nxtbutton=0x7f020077;
        public static final int paris=0x7f020078;
        public static final int pause_text=0x7f020079;
        public static final int playbutton=0x7f02007a;
        public static final int refill=0x7f02007b;
        public static final int restartbutton=0x7f02007c;
        public static final int resumebutton=0x7f02007d;
        public static final int score_bg=0x7f02007e;
        public static final int score_board_bg=0x7f02007f;
        public static final int score_text=0x7f020080;
        public static final int screenbackbutton=0x7f020081;
        public static final int settings_screen_bg=0x7f020082;
        public static final int settingsbutton=0x7f020083;
        public static final int shield_disabled=0x7f020084;
        public static final int shield_icon=0x7f020085;
        public static final int shop_button=0x7f020086;
        public static final int shop_title=0x7f020087;
        public static final int shopbutton=0x7f020088;
        public static final int some_coins=0x7f020089;
        public static final int soundbutton=0x7f02008a;
        public static final int star_blank=0x7f02008b;
        public static final int star_fill=0x7f02008c;
        public static final int text_button_facebook=0x7f02008d;
        public static final int text_button_next=0x7f02008e;
        public static final int text_button_shop=0x7f02008f;
        public static final int titile_settings=0x7f020090;
        public static final int title=0x7f020091;
        public static final int tutorial_1=0x7f020092;
        public static final int tutorial_2=0x7f020093;
        public static final int tutorial_3=0x7f020094;
        public static final int tutorial_4=0x7f020095;
        public static final int tutorial_bg=0x7f020096;
        public static final int vibrationbutton=0x7f020097;
    }
    public static final class id {
        public static final int com_facebook_loginfragment_login_button=0x7f050008;
        public static final int com_facebook_loginfragment_logo_image=0x7f050006;
        public static final int com_facebook_loginfragment_profile_name=0x7f050007;
        public static final int com_facebook_picker_activity_circle=0x7f050005;
        public static final int com_facebook_picker_checkbox=0x7f05000a;
        public static final int com_facebook_picker_checkbox_stub=0x7f05000e;
        public static final int com_facebook_picker_divider=0x7f050012;
        public static final int com_facebook_picker_done_button=0x7f050011;
        public static final int com_facebook_picker_image=0x7f05000b;
        public static final int com_facebook_picker_list_section_header=0x7f05000f;
        public static final int com_facebook_picker_list_view=0x7f050004;
        public static final int com_facebook_picker_profile_pic_stub=0x7f05000c;
        public static final int com_facebook_picker_row_activity_circle=0x7f050009;
        public static final int com_facebook_picker_title=0x7f05000d;
        public static final int com_facebook_picker_title_bar=0x7f050014;
        public static final int com_facebook_picker_title_bar_stub=0x7f050013;
        public static final int com_facebook_picker_top_bar=0x7f050010;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f050015;
        public static final int large=0x7f050002;
        public static final int normal=0x7f050001;
        public static final int picker_subtitle=0x7f050017;
        public static final int progressBar1=0x7f050003;
        public static final int search_box=0x7f050016;
        public static final int small=0x7f050000;
    }
    public static final class layout {
        public static final int activity_purchase=0x7f030000;
        public static final int com_facebook_friendpickerfragment=0x7f030001;
        public static final int com_facebook_loginfragment=0x7f030002;
        public static final int com_facebook_picker_activity_circle_row=0x7f030003;
        public static final int com_facebook_picker_checkbox=0x7f030004;
        public static final int com_facebook_picker_image=0x7f030005;
        public static final int com_facebook_picker_list_row=0x7f030006;
        public static final int com_facebook_picker_list_section_header=0x7f030007;
        public static final int com_facebook_picker_search_box=0x7f030008;
        public static final int com_facebook_picker_title_bar=0x7f030009;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000a;
        public static final int com_facebook_placepickerfragment=0x7f03000b;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;
    }
    public static final class raw {
        public static final int puzzlethememusic=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f060013;
        public static final int app_name=0x7f060012;
        public static final int com_facebook_choose_friends=0x7f06000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f060000;
        public static final int com_facebook_loading=0x7f060011;
        public static final int com_facebook_loginfragment_log_in_button=0x7f060008;
        public static final int com_facebook_loginfragment_logged_in=0x7f060009;
        public static final int com_facebook_loginfragment_not_logged_in=0x7f06000a;
        public static final int com_facebook_loginview_cancel_action=0x7f060006;
        public static final int com_facebook_loginview_log_in_button=0x7f060002;
        public static final int com_facebook_loginview_log_out_action=0x7f060005;
        public static final int com_facebook_loginview_log_out_button=0x7f060001;
        public static final int com_facebook_loginview_logged_in_as=0x7f060003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f060004;
        public static final int com_facebook_logo_content_description=0x7f060007;
        public static final int com_facebook_nearby=0x7f060010;
        public static final int com_facebook_picker_done_button_text=0x7f06000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f06000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f06000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f06000d;
        public static final int fb_id=0x7f060015;
        public static final int hello_world=0x7f060014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090002;
        public static final int AppTheme=0x7f090003;
        public static final int com_facebook_loginview_default_style=0x7f090000;
        public static final int com_facebook_loginview_silver_style=0x7f090001;
    }
    public static final class styleable {
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        public static final int[] com_facebook_login_view={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int[] com_facebook_picker_fragment={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010, 0x7f010011
        };
    }
}
