package com.torvivel.prewatch.vo;

/**
 * A settings row, for SettingsAdapter's list constructor.
 */
public class SettingsVo {
}
