package com.evrora.phantomremote;

public final class R
{
	public static final class attr
	{
	}

	public static final class drawable
	{
		public static final int icon = 0x7f020000;
	}

	public static final class id
	{
		public static final int btn_market = 0x7f050001;
		public static final int btn_try = 0x7f050005;
		public static final int download_phantom = 0x7f050000;
		public static final int heading = 0x7f050002;
		public static final int info = 0x7f050007;
		public static final int register = 0x7f050003;
		public static final int short_url = 0x7f050006;
		public static final int unregister = 0x7f050004;
	}

	public static final class layout
	{
		public static final int check = 0x7f030000;
		public static final int main = 0x7f030001;
	}

	public static final class string
	{
		public static final int app_name = 0x7f040000;
		public static final int download_phantom = 0x7f040009;
		public static final int error_short_url = 0x7f040005;
		public static final int generate_link = 0x7f040002;
		public static final int getting_url = 0x7f040007;
		public static final int header = 0x7f040001;
		public static final int initial_info = 0x7f040008;
		public static final int invalidate_link = 0x7f040003;
		public static final int market = 0x7f04000a;
		public static final int please_wait = 0x7f040006;
		public static final int try_phantom_control = 0x7f040004;
	}
}
