package com.example.menu;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f0500c0;
        public static int purple_500 = 0x7f0500c1;
        public static int purple_700 = 0x7f0500c2;
        public static int teal_200 = 0x7f0500d0;
        public static int teal_700 = 0x7f0500d1;
        public static int white = 0x7f0500d8;
        private color() {}
    }

    public static final class drawable {
        public static int ic_agregar = 0x7f070065;
        public static int ic_aprobado = 0x7f070066;
        public static int ic_descargar = 0x7f07006e;
        public static int ic_launcher_background = 0x7f070070;
        public static int ic_launcher_foreground = 0x7f070071;
        public static int ic_lista = 0x7f070072;
        public static int ic_menu = 0x7f070073;
        public static int ic_no_aprobado = 0x7f070078;
        public static int ic_pdf = 0x7f070079;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0001;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0e001c;
        private string() {}
    }

    public static final class style {
        public static int Theme_Menu = 0x7f0f01d6;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f110000;
        public static int data_extraction_rules = 0x7f110001;
        public static int file_paths = 0x7f110002;
        private xml() {}
    }
}
