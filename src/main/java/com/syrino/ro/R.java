package com.syrino.ro;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_banner = 2131165263;
        public static int icon = 2131165284;
        public static int smallicon = 2131165478;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131492892;
    }

    public static final class style {
        private style() {
        }

        public static int BaseUnityTheme = 2131558562;
        public static int UnityThemeSelector = 2131558677;
        public static int UnityThemeSelector_Translucent = 2131558678;
    }

    public static final class xml {
        private xml() {
        }

        public static int alex_tt_file_path = 2131689472;
        public static int anythink_bk_gdt_file_path = 2131689473;
        public static int anythink_bk_tt_file_path = 2131689474;
        public static int network_security_config = 2131689476;
    }
}
