package com.netease.nim.uikit.custom.session.common;

import java.io.Serializable;

/**
 * The order of a pay card, handed on as an Intent extra to the pay page.
 */
public class PayInfoEntity implements Serializable {
}
