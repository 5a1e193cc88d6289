package com.jk.libbase.model;

/**
 * 处方作废成功（EventBus）。
 */
public class RecipeInvalidSuccessMessageEvent {
}
