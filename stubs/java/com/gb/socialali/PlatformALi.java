package com.gb.socialali;

/** Stand-in for the social SDK's Alipay platform (only named in PlatformConfig.create). */
public class PlatformALi {
}
