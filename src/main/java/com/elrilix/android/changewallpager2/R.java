package com.elrilix.android.changewallpager2;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f060000;
        public static final int LinearLayout01=0x7f06000a;
        public static final int OfferProgressBar=0x7f06000d;
        public static final int OffersButton=0x7f060007;
        public static final int PointsButton=0x7f060009;
        public static final int RelativeLayout01=0x7f06000b;
        public static final int SpendPointsButton=0x7f060008;
        public static final int btnExit=0x7f060005;
        public static final int btnStart=0x7f060003;
        public static final int btnStop=0x7f060004;
        public static final int offersWebView=0x7f06000c;
        public static final int pointsTextView=0x7f060006;
        public static final int proTV=0x7f06000e;
        public static final int time=0x7f060002;
        public static final int timeLable=0x7f060001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int main2=0x7f030001;
        public static final int offers_web_view=0x7f030002;
    }
    public static final class raw {
        public static final int czmv5=0x7f040000;
        public static final int hysx2=0x7f040001;
        public static final int kimo2=0x7f040002;
        public static final int p35=0x7f040003;
        public static final int qcnhmm1=0x7f040004;
        public static final int qcnhmm2=0x7f040005;
        public static final int qcwdms4=0x7f040006;
        public static final int qcwdms6=0x7f040007;
        public static final int rjts6=0x7f040008;
        public static final int xzl7=0x7f040009;
    }
    public static final class string {
        public static final int NO=0x7f050005;
        public static final int YES=0x7f050004;
        public static final int app_name=0x7f050001;
        public static final int exit_tip=0x7f050002;
        public static final int hello=0x7f050000;
        public static final int input_error=0x7f050003;
    }
}
