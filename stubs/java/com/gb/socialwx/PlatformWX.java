package com.gb.socialwx;

/** Stand-in for the social SDK's WeChat platform (only named in PlatformConfig.create). */
public class PlatformWX {
}
