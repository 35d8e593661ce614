/*
 * Pairs one page of articles with the page value that loadPage was called with, so an observer can
 * tell a first load from a later page.
 */
package com.fenvolin.pelrivio.localbean;

import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;

import java.util.List;

public class PelriVioArticlesWithStatus {
    private List<PelriVioArticleItem> items;
    private int loadStatus;

    public PelriVioArticlesWithStatus(List<PelriVioArticleItem> items, int loadStatus) {
        this.items = items;
        this.loadStatus = loadStatus;
    }

    public List<PelriVioArticleItem> getItems() {
        return items;
    }

    public int getLoadStatus() {
        return loadStatus;
    }
}
