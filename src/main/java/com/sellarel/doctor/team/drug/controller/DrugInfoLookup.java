/*
 * Wraps DrugApi.scrapeDrugInfo as an Rx Func1; it scrapes the keyword field, which must be set
 * beforehand.
 */
package com.sellarel.doctor.team.drug.controller;

import java.util.Map;

import rx.functions.Func1;

final class DrugInfoLookup implements Func1<String, Map<String, String>> {
    String keyword;

    @Override
    public Map<String, String> call(String token) {
        return lookupDrugInfo(token);
    }

    public Map<String, String> lookupDrugInfo(final String token) {
        return DrugApi.scrapeDrugInfo(keyword);
    }
}
