package com.melvinix.securecore.bean;

/**
 * 读PIN相关信息
 */
public class PINInfo {
}
