package vn.calridor.lib;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static int close = 2130837504;
		public static int facebook_icon = 2130837505;
	}
}
