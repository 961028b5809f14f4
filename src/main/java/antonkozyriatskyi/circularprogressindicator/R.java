package antonkozyriatskyi.circularprogressindicator;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int direction = 2130968890;
        public static final int dotColor = 2130968896;
        public static final int dotWidth = 2130968897;
        public static final int drawDot = 2130968901;
        public static final int enableProgressAnimation = 2130968924;
        public static final int fillBackground = 2130968968;
        public static final int formattingPattern = 2130969004;
        public static final int gradientEndColor = 2130969009;
        public static final int gradientType = 2130969010;
        public static final int progressBackgroundColor = 2130969329;
        public static final int progressBackgroundStrokeWidth = 2130969330;
        public static final int progressCap = 2130969333;
        public static final int progressColor = 2130969334;
        public static final int progressStrokeWidth = 2130969335;
        public static final int startAngle = 2130969395;
        public static final int textColor = 2130969483;
        public static final int textSize = 2130969490;

        private attr() {
        }
    }

    public static final class id {
        public static final int butt = 2131361914;
        public static final int clockwise = 2131361945;
        public static final int counterclockwise = 2131361959;
        public static final int linear = 2131362131;
        public static final int no_gradient = 2131362223;
        public static final int radial = 2131362256;
        public static final int round = 2131362271;
        public static final int sweep = 2131362338;

        private id() {
        }
    }

    public static final class styleable {
        public static final int CircularProgressIndicator_direction = 0;
        public static final int CircularProgressIndicator_dotColor = 1;
        public static final int CircularProgressIndicator_dotWidth = 2;
        public static final int CircularProgressIndicator_drawDot = 3;
        public static final int CircularProgressIndicator_enableProgressAnimation = 4;
        public static final int CircularProgressIndicator_fillBackground = 5;
        public static final int CircularProgressIndicator_formattingPattern = 6;
        public static final int CircularProgressIndicator_gradientEndColor = 7;
        public static final int CircularProgressIndicator_gradientType = 8;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9;
        public static final int CircularProgressIndicator_indicatorInset = 10;
        public static final int CircularProgressIndicator_indicatorSize = 11;
        public static final int CircularProgressIndicator_progressBackgroundColor = 12;
        public static final int CircularProgressIndicator_progressBackgroundStrokeWidth = 13;
        public static final int CircularProgressIndicator_progressCap = 14;
        public static final int CircularProgressIndicator_progressColor = 15;
        public static final int CircularProgressIndicator_progressStrokeWidth = 16;
        public static final int CircularProgressIndicator_startAngle = 17;
        public static final int CircularProgressIndicator_textColor = 18;
        public static final int CircularProgressIndicator_textSize = 19;
        public static final int[] CircularProgressIndicator = new int[]{2130968890, 2130968896, 2130968897, 2130968901, 2130968924, 2130968968, 2130969004, 2130969009, 2130969010, 2130969047, 2130969049, 2130969051, 2130969329, 2130969330, 2130969333, 2130969334, 2130969335, 2130969395, 2130969483, 2130969490};

        private styleable() {
        }
    }
}
