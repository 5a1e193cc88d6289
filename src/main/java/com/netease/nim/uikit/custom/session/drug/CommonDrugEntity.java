package com.netease.nim.uikit.custom.session.drug;

/**
 * Payload of a drug card.
 */
public class CommonDrugEntity {

    public DrugInfoEntity customerContent;
}
