package com.netease.nim.uikit.custom.session.common;

/**
 * Payload of the interrogation robot's cards (types 900000-900005): what the input panel offers to choose from.
 */
public class CommonMessageEntity {

    public CustomerContentEntity customerContent;
}
