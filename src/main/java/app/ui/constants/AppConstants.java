package app.ui.constants;

import app.constants.RequestCodes;

import pl.tallatia.gopay.app.GoPayApp;

public class AppConstants {
	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
		int noValue = GoPayApp.NO_VALUE;
		Integer requestCode = RequestCodes.requestCode;
	}
}
