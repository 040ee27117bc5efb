package com.xt.song.paopao;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int aliyun_phone_auth_shake = 2130771980;
  }

  public static final class color {
    private color() {}

    public static int colorPrimary = 2131099697;

    public static int colorPrimaryDark = 2131099698;

    public static int iconBackground = 2131099770;

    public static int splashscreen_background = 2131100443;
  }

  public static final class drawable {
    private drawable() {}

    public static int aliyun_phone_auth_logo = 2131230839;

    public static int assets_adventurebox_advancedbackground = 2131230840;

    public static int assets_adventurebox_couponfragment = 2131230841;

    public static int assets_adventurebox_mysteryboxblue = 2131230842;

    public static int assets_adventurebox_mysteryboxgray = 2131230843;

    public static int assets_adventurebox_mysteryboxorange = 2131230844;

    public static int assets_adventurebox_mysteryboxpurple = 2131230845;

    public static int assets_adventurebox_primarybackground = 2131230846;

    public static int assets_adventurebox_rewardcell = 2131230847;

    public static int assets_adventurebox_rewardheader = 2131230848;

    public static int assets_adventurebox_treasurechest = 2131230849;

    public static int assets_alchemyfurnace_yy_ronglu_duihuan = 2131230850;

    public static int assets_alchemyfurnace_yy_ronglu_duihuanan = 2131230851;

    public static int assets_alchemyfurnace_yy_ronglu_fenchegnduihuan = 2131230852;

    public static int assets_alchemyfurnace_yy_ronglu_fencheng = 2131230853;

    public static int assets_alchemyfurnace_yy_ronglu_fenjie = 2131230854;

    public static int assets_alchemyfurnace_yy_ronglu_fenjie2 = 2131230855;

    public static int assets_alchemyfurnace_yy_ronglu_fenjiebg = 2131230856;

    public static int assets_alchemyfurnace_yy_ronglu_fenjiechenggong = 2131230857;

    public static int assets_alchemyfurnace_yy_ronglu_fenjieoff = 2131230858;

    public static int assets_alchemyfurnace_yy_ronglu_fenjieon = 2131230859;

    public static int assets_alchemyfurnace_yy_ronglu_gengduo = 2131230860;

    public static int assets_alchemyfurnace_yy_ronglu_gengduokuang = 2131230861;

    public static int assets_alchemyfurnace_yy_ronglu_hechegnbg = 2131230862;

    public static int assets_alchemyfurnace_yy_ronglu_hechegnxbg = 2131230863;

    public static int assets_alchemyfurnace_yy_ronglu_hechengbg = 2131230864;

    public static int assets_alchemyfurnace_yy_ronglu_hechengchenggong = 2131230865;

    public static int assets_alchemyfurnace_yy_ronglu_hechengfenge = 2131230866;

    public static int assets_alchemyfurnace_yy_ronglu_hechengoff = 2131230867;

    public static int assets_alchemyfurnace_yy_ronglu_hechengon = 2131230868;

    public static int assets_alchemyfurnace_yy_ronglu_hechengx = 2131230869;

    public static int assets_alchemyfurnace_yy_ronglu_hechengxoff = 2131230870;

    public static int assets_alchemyfurnace_yy_ronglu_jialiwukuang = 2131230871;

    public static int assets_alchemyfurnace_yy_ronglu_jiantou = 2131230872;

    public static int assets_alchemyfurnace_yy_ronglu_kaishiliancheng = 2131230873;

    public static int assets_alchemyfurnace_yy_ronglu_kaishiliancheng2 = 2131230874;

    public static int assets_alchemyfurnace_yy_ronglu_kuaisuxuanze = 2131230875;

    public static int assets_alchemyfurnace_yy_ronglu_kuaisuxuanze2 = 2131230876;

    public static int assets_alchemyfurnace_yy_ronglu_lianchengbg = 2131230877;

    public static int assets_alchemyfurnace_yy_ronglu_lianchengoff = 2131230878;

    public static int assets_alchemyfurnace_yy_ronglu_lianchengon = 2131230879;

    public static int assets_alchemyfurnace_yy_ronglu_lianzhichenggong = 2131230880;

    public static int assets_alchemyfurnace_yy_ronglu_lianzhishibai = 2131230881;

    public static int assets_alchemyfurnace_yy_ronglu_lianzhiweiguo = 2131230882;

    public static int assets_alchemyfurnace_yy_ronglu_luzi = 2131230883;

    public static int assets_alchemyfurnace_yy_ronglu_queding = 2131230884;

    public static int assets_alchemyfurnace_yy_ronglu_queding2 = 2131230885;

    public static int assets_alchemyfurnace_yy_ronglu_shouxia = 2131230886;

    public static int assets_alchemyfurnace_yy_ronglu_tianjialiwu = 2131230887;

    public static int assets_alchemyfurnace_yy_ronglu_tourucailiao = 2131230888;

    public static int assets_auction_yy_auction_success = 2131230889;

    public static int assets_auth_loginlisteningbg = 2131230890;

    public static int assets_badge_yy_art_1 = 2131230891;

    public static int assets_badge_yy_art_2 = 2131230892;

    public static int assets_badge_yy_art_3 = 2131230893;

    public static int assets_badge_yy_art_4 = 2131230894;

    public static int assets_badge_yy_art_5 = 2131230895;

    public static int assets_badge_yy_art_6 = 2131230896;

    public static int assets_badge_yy_guizu_1 = 2131230897;

    public static int assets_badge_yy_guizu_2 = 2131230898;

    public static int assets_badge_yy_guizu_3 = 2131230899;

    public static int assets_badge_yy_guizu_4 = 2131230900;

    public static int assets_badge_yy_guizu_5 = 2131230901;

    public static int assets_badge_yy_guizu_6 = 2131230902;

    public static int assets_badge_yy_guizu_7 = 2131230903;

    public static int assets_badge_yy_guizu_8 = 2131230904;

    public static int assets_badge_yy_mingrent = 2131230905;

    public static int assets_badge_yy_minicard_gaojizb = 2131230906;

    public static int assets_badge_yy_minicard_putongzb = 2131230907;

    public static int assets_badge_yy_wealth_1 = 2131230908;

    public static int assets_badge_yy_wealth_2 = 2131230909;

    public static int assets_badge_yy_wealth_3 = 2131230910;

    public static int assets_badge_yy_wealth_4 = 2131230911;

    public static int assets_badge_yy_wealth_5 = 2131230912;

    public static int assets_badge_yy_wealth_6 = 2131230913;

    public static int assets_badge_yy_wealth_7 = 2131230914;

    public static int assets_badge_yy_wealth_8 = 2131230915;

    public static int assets_badge_yy_wealth_9 = 2131230916;

    public static int assets_benefits_giftcompleted = 2131230917;

    public static int assets_benefits_giftcurrent = 2131230918;

    public static int assets_benefits_giftupcoming = 2131230919;

    public static int assets_benefits_headerbackground = 2131230920;

    public static int assets_benefits_piggybank = 2131230921;

    public static int assets_blockbattle_yy_fangkuai_100 = 2131230922;

    public static int assets_blockbattle_yy_fangkuai_1000 = 2131230923;

    public static int assets_blockbattle_yy_fangkuai_1500 = 2131230924;

    public static int assets_blockbattle_yy_fangkuai_300 = 2131230925;

    public static int assets_blockbattle_yy_fangkuai_600 = 2131230926;

    public static int assets_blockbattle_yy_fangkuai_fenshubg = 2131230927;

    public static int assets_blockbattle_yy_fangkuai_hudun = 2131230928;

    public static int assets_blockbattle_yy_fangkuai_tuyaping = 2131230929;

    public static int assets_blockbattle_yy_fangkuai_youqi = 2131230930;

    public static int assets_blockbattle_yy_fangkuai_zhadan = 2131230931;

    public static int assets_chat_followwave = 2131230932;

    public static int assets_cutebeast_yy_mengshou_bg = 2131230933;

    public static int assets_cutebeast_yy_mengshou_bt = 2131230934;

    public static int assets_cutebeast_yy_mengshou_caoyuan = 2131230935;

    public static int assets_cutebeast_yy_mengshou_duihuan = 2131230936;

    public static int assets_cutebeast_yy_mengshou_fanhui = 2131230937;

    public static int assets_cutebeast_yy_mengshou_fencheng = 2131230938;

    public static int assets_cutebeast_yy_mengshou_guanbi = 2131230939;

    public static int assets_cutebeast_yy_mengshou_gzsm = 2131230940;

    public static int assets_cutebeast_yy_mengshou_haiyang = 2131230941;

    public static int assets_cutebeast_yy_mengshou_ht = 2131230942;

    public static int assets_cutebeast_yy_mengshou_huangmo = 2131230943;

    public static int assets_cutebeast_yy_mengshou_huoshengzhe = 2131230944;

    public static int assets_cutebeast_yy_mengshou_jia = 2131230945;

    public static int assets_cutebeast_yy_mengshou_jian = 2131230946;

    public static int assets_cutebeast_yy_mengshou_jilu = 2131230947;

    public static int assets_cutebeast_yy_mengshou_jy = 2131230948;

    public static int assets_cutebeast_yy_mengshou_lb = 2131230949;

    public static int assets_cutebeast_yy_mengshou_saidaochouqu = 2131230950;

    public static int assets_cutebeast_yy_mengshou_shangdian = 2131230951;

    public static int assets_cutebeast_yy_mengshou_shengli = 2131230952;

    public static int assets_cutebeast_yy_mengshou_shibai = 2131230953;

    public static int assets_cutebeast_yy_mengshou_tiankong = 2131230954;

    public static int assets_cutebeast_yy_mengshou_tiao = 2131230955;

    public static int assets_cutebeast_yy_mengshou_tn = 2131230956;

    public static int assets_cutebeast_yy_mengshou_woyizhixiao = 2131230957;

    public static int assets_cutebeast_yy_mengshou_xs = 2131230958;

    public static int assets_cutebeast_yy_mengshou_xuanzhong = 2131230959;

    public static int assets_cutebeast_yy_mengshou_yj = 2131230960;

    public static int assets_cutebeast_yy_mengshou_youyuanpiao = 2131230961;

    public static int assets_cutebeast_yy_mengshou_yy = 2131230962;

    public static int assets_dfw_dafuweng_saizi = 2131230963;

    public static int assets_dfw_yy_dafuweng_touzi1 = 2131230964;

    public static int assets_dfw_yy_dafuweng_touzi10 = 2131230965;

    public static int assets_dfw_yy_dafuweng_touzi11 = 2131230966;

    public static int assets_dfw_yy_dafuweng_touzi12 = 2131230967;

    public static int assets_dfw_yy_dafuweng_touzi2 = 2131230968;

    public static int assets_dfw_yy_dafuweng_touzi3 = 2131230969;

    public static int assets_dfw_yy_dafuweng_touzi4 = 2131230970;

    public static int assets_dfw_yy_dafuweng_touzi5 = 2131230971;

    public static int assets_dfw_yy_dafuweng_touzi6 = 2131230972;

    public static int assets_dfw_yy_dafuweng_touzi7 = 2131230973;

    public static int assets_dfw_yy_dafuweng_touzi8 = 2131230974;

    public static int assets_dfw_yy_dafuweng_touzi9 = 2131230975;

    public static int assets_elementduel_cardback = 2131230976;

    public static int assets_elementduel_cardearth = 2131230977;

    public static int assets_elementduel_cardfire = 2131230978;

    public static int assets_elementduel_cardnumber1 = 2131230979;

    public static int assets_elementduel_cardnumber2 = 2131230980;

    public static int assets_elementduel_cardnumber3 = 2131230981;

    public static int assets_elementduel_cardnumber4 = 2131230982;

    public static int assets_elementduel_cardnumber5 = 2131230983;

    public static int assets_elementduel_cardnumber6 = 2131230984;

    public static int assets_elementduel_cardnumber7 = 2131230985;

    public static int assets_elementduel_cardnumber8 = 2131230986;

    public static int assets_elementduel_cardnumber9 = 2131230987;

    public static int assets_elementduel_cardwater = 2131230988;

    public static int assets_elementduel_cardwood = 2131230989;

    public static int assets_elementduel_diamond = 2131230990;

    public static int assets_elementduel_elementcoin = 2131230991;

    public static int assets_elementduel_exitbutton = 2131230992;

    public static int assets_elementduel_potcoin = 2131230993;

    public static int assets_elementduel_potpanel = 2131230994;

    public static int assets_elementduel_roomemblem = 2131230995;

    public static int assets_elementduel_supplycoin = 2131230996;

    public static int assets_elementduel_tablebackground = 2131230997;

    public static int assets_emoji_emoji01 = 2131230998;

    public static int assets_emoji_emoji02 = 2131230999;

    public static int assets_emoji_emoji03 = 2131231000;

    public static int assets_emoji_emoji04 = 2131231001;

    public static int assets_emoji_emoji05 = 2131231002;

    public static int assets_emoji_emoji06 = 2131231003;

    public static int assets_emoji_emoji07 = 2131231004;

    public static int assets_emoji_emoji08 = 2131231005;

    public static int assets_emoji_emoji09 = 2131231006;

    public static int assets_emoji_emoji10 = 2131231007;

    public static int assets_emoji_emoji11 = 2131231008;

    public static int assets_emoji_emoji12 = 2131231009;

    public static int assets_emoji_emoji13 = 2131231010;

    public static int assets_emoji_emoji14 = 2131231011;

    public static int assets_emoji_emoji15 = 2131231012;

    public static int assets_emoji_emoji16 = 2131231013;

    public static int assets_emoji_emoji17 = 2131231014;

    public static int assets_emoji_emoji18 = 2131231015;

    public static int assets_emoji_emoji19 = 2131231016;

    public static int assets_emoji_emoji20 = 2131231017;

    public static int assets_emoji_emoji21 = 2131231018;

    public static int assets_emoji_emoji22 = 2131231019;

    public static int assets_emoji_emoji23 = 2131231020;

    public static int assets_emoji_emoji24 = 2131231021;

    public static int assets_emoji_emoji25 = 2131231022;

    public static int assets_emoji_emoji26 = 2131231023;

    public static int assets_emoji_emoji27 = 2131231024;

    public static int assets_emoji_emoji28 = 2131231025;

    public static int assets_emoji_emoji29 = 2131231026;

    public static int assets_emoji_emoji30 = 2131231027;

    public static int assets_emoji_emoji31 = 2131231028;

    public static int assets_emoji_emoji32 = 2131231029;

    public static int assets_emoji_emoji33 = 2131231030;

    public static int assets_emoji_emoji34 = 2131231031;

    public static int assets_emoji_emoji35 = 2131231032;

    public static int assets_emoji_emoji36 = 2131231033;

    public static int assets_emoji_emoji37 = 2131231034;

    public static int assets_emoji_emoji38 = 2131231035;

    public static int assets_emoji_emoji39 = 2131231036;

    public static int assets_emoji_emoji40 = 2131231037;

    public static int assets_emoji_emoji41 = 2131231038;

    public static int assets_emoji_emoji42 = 2131231039;

    public static int assets_emoji_emoji43 = 2131231040;

    public static int assets_emoji_emoji44 = 2131231041;

    public static int assets_emoji_emoji45 = 2131231042;

    public static int assets_emoji_emoji46 = 2131231043;

    public static int assets_emoji_emoji47 = 2131231044;

    public static int assets_emoji_emoji48 = 2131231045;

    public static int assets_emoji_emoji49 = 2131231046;

    public static int assets_emoji_emoji50 = 2131231047;

    public static int assets_emoji_emoji51 = 2131231048;

    public static int assets_emoji_emoji52 = 2131231049;

    public static int assets_emoji_emoji53 = 2131231050;

    public static int assets_emoji_emoji54 = 2131231051;

    public static int assets_emoji_emoji55 = 2131231052;

    public static int assets_emoji_emoji56 = 2131231053;

    public static int assets_emoji_emoji57 = 2131231054;

    public static int assets_emoji_emoji58 = 2131231055;

    public static int assets_emoji_emoji59 = 2131231056;

    public static int assets_emoji_emoji60 = 2131231057;

    public static int assets_emoji_emoji61 = 2131231058;

    public static int assets_emoji_emoji62 = 2131231059;

    public static int assets_emoji_emoji63 = 2131231060;

    public static int assets_emoji_emoji64 = 2131231061;

    public static int assets_emoji_emoji65 = 2131231062;

    public static int assets_emoji_emoji66 = 2131231063;

    public static int assets_emoji_emoji67 = 2131231064;

    public static int assets_emoji_emoji68 = 2131231065;

    public static int assets_emoji_emoji69 = 2131231066;

    public static int assets_emoji_emoji70 = 2131231067;

    public static int assets_emoji_emoji71 = 2131231068;

    public static int assets_emoji_emoji72 = 2131231069;

    public static int assets_emoji_previews_emoji01 = 2131231070;

    public static int assets_emoji_previews_emoji02 = 2131231071;

    public static int assets_emoji_previews_emoji03 = 2131231072;

    public static int assets_emoji_previews_emoji04 = 2131231073;

    public static int assets_emoji_previews_emoji05 = 2131231074;

    public static int assets_emoji_previews_emoji06 = 2131231075;

    public static int assets_emoji_previews_emoji07 = 2131231076;

    public static int assets_emoji_previews_emoji08 = 2131231077;

    public static int assets_emoji_previews_emoji09 = 2131231078;

    public static int assets_emoji_previews_emoji10 = 2131231079;

    public static int assets_emoji_previews_emoji11 = 2131231080;

    public static int assets_emoji_previews_emoji12 = 2131231081;

    public static int assets_emoji_previews_emoji13 = 2131231082;

    public static int assets_emoji_previews_emoji14 = 2131231083;

    public static int assets_emoji_previews_emoji15 = 2131231084;

    public static int assets_emoji_previews_emoji16 = 2131231085;

    public static int assets_emoji_previews_emoji17 = 2131231086;

    public static int assets_emoji_previews_emoji18 = 2131231087;

    public static int assets_emoji_previews_emoji19 = 2131231088;

    public static int assets_emoji_previews_emoji20 = 2131231089;

    public static int assets_emoji_previews_emoji21 = 2131231090;

    public static int assets_emoji_previews_emoji22 = 2131231091;

    public static int assets_emoji_previews_emoji23 = 2131231092;

    public static int assets_emoji_previews_emoji24 = 2131231093;

    public static int assets_emoji_previews_emoji25 = 2131231094;

    public static int assets_emoji_previews_emoji26 = 2131231095;

    public static int assets_emoji_previews_emoji27 = 2131231096;

    public static int assets_emoji_previews_emoji28 = 2131231097;

    public static int assets_emoji_previews_emoji29 = 2131231098;

    public static int assets_emoji_previews_emoji30 = 2131231099;

    public static int assets_emoji_previews_emoji31 = 2131231100;

    public static int assets_emoji_previews_emoji32 = 2131231101;

    public static int assets_emoji_previews_emoji33 = 2131231102;

    public static int assets_emoji_previews_emoji34 = 2131231103;

    public static int assets_emoji_previews_emoji35 = 2131231104;

    public static int assets_emoji_previews_emoji36 = 2131231105;

    public static int assets_emoji_previews_emoji37 = 2131231106;

    public static int assets_emoji_previews_emoji38 = 2131231107;

    public static int assets_emoji_previews_emoji39 = 2131231108;

    public static int assets_emoji_previews_emoji40 = 2131231109;

    public static int assets_emoji_previews_emoji41 = 2131231110;

    public static int assets_fish_backbutton = 2131231111;

    public static int assets_fish_background = 2131231112;

    public static int assets_fish_fishdeep = 2131231113;

    public static int assets_fish_fishhook = 2131231114;

    public static int assets_fish_fishingrod = 2131231115;

    public static int assets_fish_fishmiddle = 2131231116;

    public static int assets_fish_fishshallow = 2131231117;

    public static int assets_fish_helpbutton = 2131231118;

    public static int assets_fish_luckypointspanel = 2131231119;

    public static int assets_fish_powerbar = 2131231120;

    public static int assets_fish_powercursor = 2131231121;

    public static int assets_fish_resultpanel = 2131231122;

    public static int assets_fish_startbutton = 2131231123;

    public static int assets_fish_timepanel = 2131231124;

    public static int assets_fishdream_advancedbackground = 2131231125;

    public static int assets_fishdream_advancedtabselected = 2131231126;

    public static int assets_fishdream_advancedtabunselected = 2131231127;

    public static int assets_fishdream_backbutton = 2131231128;

    public static int assets_fishdream_bobber = 2131231129;

    public static int assets_fishdream_bobberripple = 2131231130;

    public static int assets_fishdream_boosthook = 2131231131;

    public static int assets_fishdream_bottomdock = 2131231132;

    public static int assets_fishdream_boxicon = 2131231133;

    public static int assets_fishdream_countdownpanel = 2131231134;

    public static int assets_fishdream_countdownprogress = 2131231135;

    public static int assets_fishdream_debrisicon = 2131231136;

    public static int assets_fishdream_draw1 = 2131231137;

    public static int assets_fishdream_draw10 = 2131231138;

    public static int assets_fishdream_draw100 = 2131231139;

    public static int assets_fishdream_draw30 = 2131231140;

    public static int assets_fishdream_exchangebutton = 2131231141;

    public static int assets_fishdream_exchangepopuppanel = 2131231142;

    public static int assets_fishdream_heatpanel = 2131231143;

    public static int assets_fishdream_heatprogress = 2131231144;

    public static int assets_fishdream_helpbutton = 2131231145;

    public static int assets_fishdream_hook = 2131231146;

    public static int assets_fishdream_popupconfirmbutton = 2131231147;

    public static int assets_fishdream_popupprizecell = 2131231148;

    public static int assets_fishdream_primarybackground = 2131231149;

    public static int assets_fishdream_primarytabselected = 2131231150;

    public static int assets_fishdream_primarytabunselected = 2131231151;

    public static int assets_fishdream_prizecell = 2131231152;

    public static int assets_fishdream_recordpopuppanel = 2131231153;

    public static int assets_fishdream_rewardpopuppanel = 2131231154;

    public static int assets_flipcard_acceptbutton = 2131231155;

    public static int assets_flipcard_cardadvancedticket = 2131231156;

    public static int assets_flipcard_cardback = 2131231157;

    public static int assets_flipcard_cardboardbg = 2131231158;

    public static int assets_flipcard_cardlucky1 = 2131231159;

    public static int assets_flipcard_cardlucky10 = 2131231160;

    public static int assets_flipcard_cardlucky100 = 2131231161;

    public static int assets_flipcard_cardlucky200 = 2131231162;

    public static int assets_flipcard_cardlucky5 = 2131231163;

    public static int assets_flipcard_closebutton = 2131231164;

    public static int assets_flipcard_helpbutton = 2131231165;

    public static int assets_flipcard_luckypointspanel = 2131231166;

    public static int assets_flipcard_opencardbutton = 2131231167;

    public static int assets_flipcard_title = 2131231168;

    public static int assets_gamejiaoyou_electrichalf = 2131231169;

    public static int assets_gamejiaoyou_heartlarge = 2131231170;

    public static int assets_gamejiaoyou_heartsmall = 2131231171;

    public static int assets_gamejiaoyou_roombackground = 2131231172;

    public static int assets_giftwall_navigationatlas = 2131231173;

    public static int assets_home_roomtypes_dianchangflatv2 = 2131231174;

    public static int assets_home_roomtypes_haigeflatv2 = 2131231175;

    public static int assets_home_roomtypes_hechangflatv2 = 2131231176;

    public static int assets_home_roomtypes_jiaoyouflatv2 = 2131231177;

    public static int assets_home_roomtypes_multiktvflatv2 = 2131231178;

    public static int assets_home_roomtypes_paimaiflatv2 = 2131231179;

    public static int assets_home_roomtypes_qiangchangflatv2 = 2131231180;

    public static int assets_home_roomtypes_singlektvflatv2 = 2131231181;

    public static int assets_home_roomtypes_xiangqinflatv2 = 2131231182;

    public static int assets_home_roomtypes_xinxingflatv2 = 2131231183;

    public static int assets_home_roomtypes_yuehuiflatv2 = 2131231184;

    public static int assets_hourglassgame_advancedticket = 2131231185;

    public static int assets_hourglassgame_backbutton = 2131231186;

    public static int assets_hourglassgame_background = 2131231187;

    public static int assets_hourglassgame_finishbutton = 2131231188;

    public static int assets_hourglassgame_helpbutton = 2131231189;

    public static int assets_hourglassgame_hourglassbody = 2131231190;

    public static int assets_hourglassgame_hourglassoutline = 2131231191;

    public static int assets_hourglassgame_hourglasssand = 2131231192;

    public static int assets_hourglassgame_luckypoints = 2131231193;

    public static int assets_hourglassgame_resultpanel = 2131231194;

    public static int assets_hourglassgame_scoretitle = 2131231195;

    public static int assets_hourglassgame_startbutton = 2131231196;

    public static int assets_hourglassgame_title = 2131231197;

    public static int assets_levels_charmhero = 2131231198;

    public static int assets_levels_wealthhero = 2131231199;

    public static int assets_limitedtimegift_yy_giftwall_baoxiang1 = 2131231200;

    public static int assets_limitedtimegift_yy_giftwall_baoxiang2 = 2131231201;

    public static int assets_limitedtimegift_yy_giftwall_baoxiang3 = 2131231202;

    public static int assets_liveroom_cpwing_cpwing_1 = 2131231203;

    public static int assets_liveroom_cpwing_cpwing_2 = 2131231204;

    public static int assets_liveroom_cpwing_cpwing_3 = 2131231205;

    public static int assets_liveroom_cpwing_cpwing_4 = 2131231206;

    public static int assets_liveroom_cpwing_cpwing_5 = 2131231207;

    public static int assets_liveroom_cpwing_cpwing_6 = 2131231208;

    public static int assets_liveroom_cpwing_cpwing_7 = 2131231209;

    public static int assets_liveroom_defaultsonicwave = 2131231210;

    public static int assets_liveroom_liveroombg1 = 2131231211;

    public static int assets_liveroom_liveroombg2 = 2131231212;

    public static int assets_liveroom_liveroombg3 = 2131231213;

    public static int assets_liveroom_liveroombg4 = 2131231214;

    public static int assets_liveroom_liveroombg5 = 2131231215;

    public static int assets_liveroom_liveroombg6 = 2131231216;

    public static int assets_liveroom_liveroombg7 = 2131231217;

    public static int assets_liveroom_liveroombg8 = 2131231218;

    public static int assets_liveroom_yy_room_redpacket = 2131231219;

    public static int assets_logo_logo120 = 2131231220;

    public static int assets_luckygame_upperplayentrytype1 = 2131231221;

    public static int assets_luckygame_upperplayentrytype2 = 2131231222;

    public static int assets_luckygame_upperplayentrytype3 = 2131231223;

    public static int assets_manor_baibian_baoxiang_box1 = 2131231224;

    public static int assets_manor_baibian_baoxiang_box2 = 2131231225;

    public static int assets_manor_yy_box_btn1 = 2131231226;

    public static int assets_manor_yy_box_btn2 = 2131231227;

    public static int assets_manor_yy_box_btn3 = 2131231228;

    public static int assets_manor_yy_box_btn4 = 2131231229;

    public static int assets_manor_yy_box_conponicon = 2131231230;

    public static int assets_manor_yy_box_jiajian = 2131231231;

    public static int assets_manor_yy_box_jilu = 2131231232;

    public static int assets_manor_yy_box_key1 = 2131231233;

    public static int assets_manor_yy_box_key2 = 2131231234;

    public static int assets_manor_yy_box_key3 = 2131231235;

    public static int assets_manor_yy_box_qieye1 = 2131231236;

    public static int assets_manor_yy_box_qieye2 = 2131231237;

    public static int assets_manor_yy_box_qieye3 = 2131231238;

    public static int assets_manor_yy_box_qieye4 = 2131231239;

    public static int assets_manor_yy_box_qieye5 = 2131231240;

    public static int assets_manor_yy_box_qieye6 = 2131231241;

    public static int assets_manor_yy_box_xingbei = 2131231242;

    public static int assets_manor_yy_box_yinlang = 2131231243;

    public static int assets_manor_yy_zhuangyuan_70 = 2131231244;

    public static int assets_manor_yy_zhuangyuan_baoxiang = 2131231245;

    public static int assets_manor_yy_zhuangyuan_bg1 = 2131231246;

    public static int assets_manor_yy_zhuangyuan_bg2 = 2131231247;

    public static int assets_manor_yy_zhuangyuan_bg3 = 2131231248;

    public static int assets_manor_yy_zhuangyuan_bg4 = 2131231249;

    public static int assets_manor_yy_zhuangyuan_bgbg = 2131231250;

    public static int assets_manor_yy_zhuangyuan_bigxb = 2131231251;

    public static int assets_manor_yy_zhuangyuan_box = 2131231252;

    public static int assets_manor_yy_zhuangyuan_btn1 = 2131231253;

    public static int assets_manor_yy_zhuangyuan_btn11 = 2131231254;

    public static int assets_manor_yy_zhuangyuan_btn2 = 2131231255;

    public static int assets_manor_yy_zhuangyuan_btn3 = 2131231256;

    public static int assets_manor_yy_zhuangyuan_btn4 = 2131231257;

    public static int assets_manor_yy_zhuangyuan_fuchou = 2131231258;

    public static int assets_manor_yy_zhuangyuan_jielue = 2131231259;

    public static int assets_manor_yy_zhuangyuan_kongx = 2131231260;

    public static int assets_manor_yy_zhuangyuan_lock = 2131231261;

    public static int assets_manor_yy_zhuangyuan_paihang = 2131231262;

    public static int assets_manor_yy_zhuangyuan_renwu = 2131231263;

    public static int assets_manor_yy_zhuangyuan_return = 2131231264;

    public static int assets_manor_yy_zhuangyuan_rizhi = 2131231265;

    public static int assets_manor_yy_zhuangyuan_rlue = 2131231266;

    public static int assets_manor_yy_zhuangyuan_scz = 2131231267;

    public static int assets_manor_yy_zhuangyuan_title = 2131231268;

    public static int assets_manor_yy_zhuangyuan_up1 = 2131231269;

    public static int assets_manor_yy_zhuangyuan_up2 = 2131231270;

    public static int assets_manor_yy_zhuangyuan_up3 = 2131231271;

    public static int assets_manor_yy_zhuangyuan_up4 = 2131231272;

    public static int assets_manor_yy_zhuangyuan_xingbei = 2131231273;

    public static int assets_manor_yy_zhuangyuan_xingbei3 = 2131231274;

    public static int assets_marquee_yy_piaoping_1 = 2131231275;

    public static int assets_marquee_yy_piaoping_dizun = 2131231276;

    public static int assets_marquee_yy_piaoping_lsj = 2131231277;

    public static int assets_marquee_yy_piaoping_xy5 = 2131231278;

    public static int assets_messages_contacts = 2131231279;

    public static int assets_messages_customerservice = 2131231280;

    public static int assets_messages_followapplications = 2131231281;

    public static int assets_more_club = 2131231282;

    public static int assets_more_coins = 2131231283;

    public static int assets_more_diamond = 2131231284;

    public static int assets_more_dress = 2131231285;

    public static int assets_more_gift = 2131231286;

    public static int assets_more_level = 2131231287;

    public static int assets_more_music = 2131231288;

    public static int assets_more_privilege = 2131231289;

    public static int assets_more_profilebackground = 2131231290;

    public static int assets_more_room = 2131231291;

    public static int assets_more_shop = 2131231292;

    public static int assets_more_town = 2131231293;

    public static int assets_more_verify = 2131231294;

    public static int assets_ordersong_yinsuda = 2131231295;

    public static int assets_pointsshop_yy_jifenstore_egg = 2131231296;

    public static int assets_privilege_badgeshimmer = 2131231297;

    public static int assets_privilege_fametrophy = 2131231298;

    public static int assets_privilege_noblebadges = 2131231299;

    public static int assets_privilege_pearlsurface = 2131231300;

    public static int assets_redbag_gequhongbao_icon = 2131231301;

    public static int assets_redbag_xinxinghongbao = 2131231302;

    public static int assets_redbag_xinxinghongbao_btn = 2131231303;

    public static int assets_redbag_yy_musicredbag_bg = 2131231304;

    public static int assets_redbag_yy_musicredbag_redbag1 = 2131231305;

    public static int assets_redbag_yy_musicredbag_redbag2 = 2131231306;

    public static int assets_redbag_yy_musicredbag_redbag3 = 2131231307;

    public static int assets_redbag_yy_musicredbag_redbag4 = 2131231308;

    public static int assets_redbag_yy_musicredbag_redbag5 = 2131231309;

    public static int assets_redbag_yy_newguide_tc1 = 2131231310;

    public static int assets_redbag_yy_newguide_tp1 = 2131231311;

    public static int assets_redbag_yy_newguide_tp3 = 2131231312;

    public static int assets_solarterms_yy_24jieqi_chunhua = 2131231313;

    public static int assets_solarterms_yy_24jieqi_donghua = 2131231314;

    public static int assets_solarterms_yy_24jieqi_jifen = 2131231315;

    public static int assets_solarterms_yy_24jieqi_qiuhua = 2131231316;

    public static int assets_solarterms_yy_24jieqi_xiahua = 2131231317;

    public static int assets_solarterms_yy_box_yinlangda = 2131231318;

    public static int assets_splash_splashfull = 2131231319;

    public static int assets_supercar_yy_carlicens_1 = 2131231320;

    public static int assets_supercar_yy_carlicens_2 = 2131231321;

    public static int assets_supercar_yy_carlicens_3 = 2131231322;

    public static int assets_supercar_yy_carlicens_4 = 2131231323;

    public static int assets_supercar_yy_supercar_bg = 2131231324;

    public static int assets_supercar_yy_supercar_hongdian = 2131231325;

    public static int assets_supercar_yy_supercar_jindutiao = 2131231326;

    public static int assets_supercar_yy_supercar_jindutiaobg = 2131231327;

    public static int assets_supercar_yy_supercar_lvbg = 2131231328;

    public static int assets_supercar_yy_supercar_shangyige = 2131231329;

    public static int assets_supercar_yy_supercar_suo = 2131231330;

    public static int assets_supercar_yy_supercar_wode = 2131231331;

    public static int assets_supercar_yy_supercar_xiayige = 2131231332;

    public static int ic_launcher_background = 2131231477;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231628;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231629;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231630;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231631;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231632;

    public static int rn_edit_text_material = 2131231650;

    public static int splashscreen_logo = 2131231658;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427398;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;
  }

  public static final class raw {
    private raw() {}

    public static int assets_audio_calls_voicecallincoming = 2131886080;

    public static int assets_audio_calls_voicecalloutgoing = 2131886081;

    public static int keep = 2131886082;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131886083;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131886084;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131886085;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131886086;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131886087;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131886088;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131886089;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131886090;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131886091;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131886092;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131886093;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131886094;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131886095;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131886096;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131886097;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131886098;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131886099;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131886100;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131886101;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131951648;

    public static int expo_runtime_version = 2131951791;

    public static int expo_splash_screen_resize_mode = 2131951792;

    public static int expo_splash_screen_status_bar_translucent = 2131951793;

    public static int react_native_dev_server_ip = 2131951928;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017165;

    public static int Theme_App_SplashScreen = 2132017731;
  }
}
