package com.lorvolio.transformers;

public final class R {
    public static final class attr {
        public static final int entryImages=0x7f010000;
        public static final int icon=0x7f010001;
    }
    public static final class drawable {
        public static final int apple=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bentley=0x7f020002;
        public static final int bg1=0x7f020003;
        public static final int bg2=0x7f020004;
        public static final int bg3=0x7f020005;
        public static final int bg4=0x7f020006;
        public static final int bg5=0x7f020007;
        public static final int blue=0x7f020008;
        public static final int camaro=0x7f020009;
        public static final int cimer=0x7f02000a;
        public static final int cimer1=0x7f02000b;
        public static final int cimer2=0x7f02000c;
        public static final int cimer3=0x7f02000d;
        public static final int cimer4=0x7f02000e;
        public static final int corvette=0x7f02000f;
        public static final int csik0=0x7f020010;
        public static final int csik1=0x7f020011;
        public static final int csik2=0x7f020012;
        public static final int csik3=0x7f020013;
        public static final int csik4=0x7f020014;
        public static final int csik5=0x7f020015;
        public static final int cutetweety=0x7f020016;
        public static final int derrickrose=0x7f020017;
        public static final int djnight=0x7f020018;
        public static final int fantasticfour=0x7f020019;
        public static final int font1=0x7f02001a;
        public static final int green=0x7f02001b;
        public static final int ground5=0x7f02001c;
        public static final int ground51=0x7f02001d;
        public static final int ground52=0x7f02001e;
        public static final int ground53=0x7f02001f;
        public static final int ground54=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int iconpref=0x7f020023;
        public static final int jaguar=0x7f020024;
        public static final int james=0x7f020025;
        public static final int jamesbond=0x7f020026;
        public static final int linkback=0x7f020027;
        public static final int lovelytweety=0x7f020028;
        public static final int masarati=0x7f020029;
        public static final int miamiheat=0x7f02002a;
        public static final int particle=0x7f02002b;
        public static final int red=0x7f02002c;
        public static final int ring0=0x7f02002d;
        public static final int ring0icon=0x7f02002e;
        public static final int ring1=0x7f02002f;
        public static final int ring1icon=0x7f020030;
        public static final int ring2=0x7f020031;
        public static final int ring2icon=0x7f020032;
        public static final int ring3=0x7f020033;
        public static final int ring3icon=0x7f020034;
        public static final int smoke_particle=0x7f020035;
        public static final int sreh=0x7f020036;
        public static final int thor=0x7f020037;
        public static final int tron=0x7f020038;
        public static final int white=0x7f020039;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
    public static final class layout {
        public static final int layout_list=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int main=0x7f030002;
        public static final int newlistview=0x7f030003;
        public static final int preference_icon=0x7f030004;
    }
    public static final class id {
        public static final int category=0x7f090002;
        public static final int check=0x7f090004;
        public static final int icon=0x7f09000b;
        public static final int image=0x7f090000;
        public static final int layout=0x7f090005;
        public static final int layout1=0x7f090007;
        public static final int marketlink=0x7f090003;
        public static final int name=0x7f090001;
        public static final int parsinglist=0x7f090008;
        public static final int summary=0x7f09000a;
        public static final int title=0x7f090009;
        public static final int txtHeader=0x7f090006;
    }
    public static final class array {
        public static final int listNames=0x7f060000;
        public static final int listValues=0x7f060001;
        public static final int imageValues=0x7f060002;
        public static final int cimerImageNames=0x7f060003;
        public static final int cimerImageValues=0x7f060004;
        public static final int cimerImages=0x7f060005;
        public static final int lineNumbers=0x7f060006;
        public static final int innerTypesNames=0x7f060007;
        public static final int innerTypes=0x7f060008;
        public static final int innerimages=0x7f060009;
        public static final int innerTypesColorNames=0x7f06000a;
        public static final int innerTypesColors=0x7f06000b;
        public static final int innerTypesColorsimages=0x7f06000c;
        public static final int ballTypesNames=0x7f06000d;
        public static final int ballTypes=0x7f06000e;
        public static final int ballimages=0x7f06000f;
        public static final int crestSizesNames=0x7f060010;
        public static final int crestSizes=0x7f060011;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int desc=0x7f070001;
        public static final int settings=0x7f070002;
    }
    public static final class color {
        public static final int black=0x7f080001;
        public static final int white=0x7f080000;
    }
    public static final class raw {
        public static final int user=0x7f050000;
    }
    public static final class styleable {
        public static final int[] IconPreferenceScreen = {
            0x7f010001
        };
        public static final int IconPreferenceScreen_icon = 0;
        public static final int[] ImageListPreference = {
            0x7f010000
        };
        public static final int ImageListPreference_entryImages = 0;
    }
}
