package com.github.mikephil.charting;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int Grey_300 = 0x7f050000;

    public static final int Grey_d9d9d9 = 0x7f050001;

    public static final int background = 0x7f05001f;

    public static final int background_aa = 0x7f050020;

    public static final int background_blue = 0x7f050021;

    public static final int background_grey_yyh = 0x7f050024;

    public static final int background_normal_color = 0x7f050027;

    public static final int background_pressed_color = 0x7f050028;

    public static final int background_tab = 0x7f050029;

    public static final int bg_blue = 0x7f05002a;

    public static final int black = 0x7f05002c;

    public static final int black_37_35_45 = 0x7f05002d;

    public static final int black_37_37_37 = 0x7f05002e;

    public static final int black_3_35_50 = 0x7f05002f;

    public static final int black_49_21_19 = 0x7f050030;

    public static final int black_50_50_50 = 0x7f050031;

    public static final int black_51_51_51 = 0x7f050032;

    public static final int black_76_76_76 = 0x7f050033;

    public static final int black_dddddd = 0x7f050034;

    public static final int black_font = 0x7f050035;

    public static final int black_overlay = 0x7f050036;

    public static final int blue_e_color = 0x7f050037;

    public static final int border = 0x7f050038;

    public static final int cl_default = 0x7f050048;

    public static final int cl_error = 0x7f050049;

    public static final int colorAccent = 0x7f05004a;

    public static final int colorPrimary = 0x7f05004b;

    public static final int colorPrimaryDark = 0x7f05004c;

    public static final int colorTitle = 0x7f05004d;

    public static final int colorWhite = 0x7f05004e;

    public static final int color_00000000 = 0x7f05004f;

    public static final int color_BDC0C5 = 0x7f050054;

    public static final int color_E34E4E = 0x7f050055;

    public static final int color_F6F6F6 = 0x7f050056;

    public static final int color_e0000000 = 0x7f05005d;

    public static final int color_e1e1e1 = 0x7f05005e;

    public static final int color_f2f2f2 = 0x7f050063;

    public static final int color_fafafa = 0x7f050065;

    public static final int edit_border = 0x7f0500ad;

    public static final int error_red = 0x7f0500b0;

    public static final int failue_olg = 0x7f0500b1;

    public static final int failue_pink = 0x7f0500b2;

    public static final int failue_yello = 0x7f0500b3;

    public static final int font = 0x7f0500b4;

    public static final int font_3b314c = 0x7f0500b5;

    public static final int font_45dd45 = 0x7f0500b6;

    public static final int font_4d = 0x7f0500b8;

    public static final int font_79 = 0x7f0500ba;

    public static final int font_80ffffff = 0x7f0500bb;

    public static final int font_999 = 0x7f0500bc;

    public static final int font_black = 0x7f0500bd;

    public static final int font_cccc = 0x7f0500be;

    public static final int fr_actionbar_pressed = 0x7f0500c1;

    public static final int fr_background_default = 0x7f0500c2;

    public static final int fr_base_blue = 0x7f0500c3;

    public static final int fr_base_color = 0x7f0500c4;

    public static final int fr_base_dark = 0x7f0500c5;

    public static final int fr_base_light = 0x7f0500c6;

    public static final int gray_80 = 0x7f0500c7;

    public static final int gray_808080 = 0x7f0500c8;

    public static final int gray_90 = 0x7f0500c9;

    public static final int green = 0x7f0500ca;

    public static final int green_light = 0x7f0500cb;

    public static final int grey_102_102_102 = 0x7f0500cc;

    public static final int grey_125_125_125 = 0x7f0500cd;

    public static final int grey_138_138_138 = 0x7f0500ce;

    public static final int grey_153_153_153 = 0x7f0500cf;

    public static final int grey_e9e9e9 = 0x7f0500d0;

    public static final int grey_f2f2f2 = 0x7f0500d1;

    public static final int grey_transparent = 0x7f0500d2;

    public static final int item_bg = 0x7f0500d5;

    public static final int line = 0x7f0500d6;

    public static final int line_btn = 0x7f0500d7;

    public static final int list_item_background = 0x7f0500d8;

    public static final int list_item_background_pressed = 0x7f0500d9;

    public static final int list_item_border = 0x7f0500da;

    public static final int msg_card_background = 0x7f050281;

    public static final int msg_card_text = 0x7f050282;

    public static final int orange = 0x7f0502b8;

    public static final int orange_line = 0x7f0502b9;

    public static final int orange_line_e = 0x7f0502ba;

    public static final int org_f39800 = 0x7f0502bb;

    public static final int panel_black = 0x7f0502bc;

    public static final int purple_dark = 0x7f0502cd;

    public static final int purple_text_dark = 0x7f0502ce;

    public static final int red = 0x7f0502d0;

    public static final int red_ff2323 = 0x7f0502d2;

    public static final int red_ligth = 0x7f0502d3;

    public static final int scan_corner_color = 0x7f0502d7;

    public static final int separator = 0x7f0502dc;

    public static final int simple_player_stream_name_normal = 0x7f0502dd;

    public static final int simple_player_stream_name_playing = 0x7f0502de;

    public static final int text616161 = 0x7f0502e8;

    public static final int text_1F1A17 = 0x7f0502e9;

    public static final int text_464646 = 0x7f0502ea;

    public static final int text_626C72 = 0x7f0502eb;

    public static final int text_A88644 = 0x7f0502ec;

    public static final int text_B3B3B3 = 0x7f0502ed;

    public static final int text_B9BCC1 = 0x7f0502ee;

    public static final int text_BF9F62 = 0x7f0502ef;

    public static final int text_D2B379 = 0x7f0502f0;

    public static final int text_DBAF30 = 0x7f0502f1;

    public static final int text_E80000 = 0x7f0502f2;

    public static final int text_FEB822 = 0x7f0502f3;

    public static final int text_FFB925 = 0x7f0502f4;

    public static final int text_FFD007 = 0x7f0502f5;

    public static final int text_FFFFFF = 0x7f0502f6;

    public static final int text_blue1 = 0x7f0502f7;

    public static final int text_blue2 = 0x7f0502f8;

    public static final int text_dark = 0x7f0502f9;

    public static final int text_fea423 = 0x7f0502fa;

    public static final int text_gray1 = 0x7f0502fb;

    public static final int text_gray2 = 0x7f0502fc;

    public static final int text_light = 0x7f0502fd;

    public static final int text_normal = 0x7f0502fe;

    public static final int text_white_0 = 0x7f0502ff;

    public static final int text_white_50 = 0x7f050300;

    public static final int text_white_80 = 0x7f050301;

    public static final int title_bg = 0x7f050302;

    public static final int view_color = 0x7f050315;

    public static final int white = 0x7f050317;

    public static final int white_215_215_215 = 0x7f050318;

    public static final int white_222_222_222 = 0x7f050319;

    public static final int white_229_229_229 = 0x7f05031a;

    public static final int white_243_243_244 = 0x7f05031b;

    public static final int white_248_248_249 = 0x7f05031c;

    public static final int white_254_254_254 = 0x7f05031d;

    public static final int white_255_254_254 = 0x7f05031e;

    public static final int white_255_255_255 = 0x7f05031f;

    public static final int white_e_1a = 0x7f050321;

    public static final int white_e_80 = 0x7f050322;
  }
}
