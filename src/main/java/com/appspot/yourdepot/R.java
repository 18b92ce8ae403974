package com.appspot.yourdepot;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background0=0x7f020001;
        public static final int background1=0x7f020002;
        public static final int background2=0x7f020003;
        public static final int background3=0x7f020004;
        public static final int background4=0x7f020005;
        public static final int background5=0x7f020006;
        public static final int background6=0x7f020007;
        public static final int background7=0x7f020008;
        public static final int background8=0x7f020009;
        public static final int background9=0x7f02000a;
        public static final int bobmarley=0x7f02000b;
        public static final int boilingwater=0x7f02000c;
        public static final int border=0x7f02000d;
        public static final int bubblekids=0x7f02000e;
        public static final int bubblewrap=0x7f02000f;
        public static final int close=0x7f020010;
        public static final int dolphin=0x7f020011;
        public static final int eastereggs=0x7f020012;
        public static final int easterrabbit=0x7f020013;
        public static final int electric=0x7f020014;
        public static final int firebreathingdragon=0x7f020015;
        public static final int firedragon=0x7f020016;
        public static final int fireplace=0x7f020017;
        public static final int fireskull=0x7f020018;
        public static final int fishylwp=0x7f020019;
        public static final int heartslwp=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int ladywallpaper=0x7f02001c;
        public static final int littleprincerose=0x7f02001d;
        public static final int logo=0x7f02001e;
        public static final int luck=0x7f02001f;
        public static final int mbill=0x7f020020;
        public static final int metronome=0x7f020021;
        public static final int mistletoe=0x7f020022;
        public static final int morse=0x7f020023;
        public static final int pirateskull=0x7f020024;
        public static final int plasma=0x7f020025;
        public static final int plasmabolt=0x7f020026;
        public static final int popinghearts=0x7f020027;
        public static final int rainyjungle=0x7f020028;
        public static final int redroses=0x7f020029;
        public static final int sexysnowgirls=0x7f02002a;
        public static final int share=0x7f02002b;
        public static final int snowhouse=0x7f02002c;
        public static final int summerrain=0x7f02002d;
        public static final int thecrow=0x7f02002e;
        public static final int tits=0x7f02002f;
        public static final int valentinehearts=0x7f020030;
        public static final int vibromassage=0x7f020031;
        public static final int virtmirror=0x7f020032;
        public static final int waterpond=0x7f020033;
        public static final int waterpond2=0x7f020034;
        public static final int watertouch=0x7f020035;
        public static final int winterlandscape=0x7f020036;
        public static final int yearofthedragon=0x7f020037;
    }
    public static final class id {
        public static final int toolbar=0x7f080001;
        public static final int webview=0x7f080000;
    }
    public static final class layout {
        public static final int exit=0x7f030000;
        public static final int splash=0x7f030001;
        public static final int toolbar=0x7f030002;
    }
    public static final class raw {
        public static final int boilingwater=0x7f050000;
    }
    public static final class string {
        public static final int airpush_appid=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int exit=0x7f06000b;
        public static final int fblike=0x7f060008;
        public static final int googleplus1=0x7f060009;
        public static final int imageError=0x7f06000e;
        public static final int imageSuccess=0x7f06000d;
        public static final int livewallpaper_settings=0x7f060005;
        public static final int moreapps=0x7f06000c;
        public static final int ownMarketURL=0x7f060001;
        public static final int setWallpaperPost=0x7f060010;
        public static final int setWallpaperPre=0x7f06000f;
        public static final int setas=0x7f060012;
        public static final int share=0x7f06000a;
        public static final int sharePrompt=0x7f060011;
        public static final int sound_enabled=0x7f060006;
        public static final int sound_enabled_summary=0x7f060007;
        public static final int startapp_appid=0x7f060003;
        public static final int startapp_devid=0x7f060004;
    }
    public static final class style {
        public static final int Apps=0x7f070000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
        public static final int livewallpaper_settings=0x7f040001;
    }
}
