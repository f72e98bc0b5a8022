package com.velraria.mid_common.bean;

/**
 * Settings that the Jao88 server hands to the SDK.
 */
public class Jao88NewSettings {
}
