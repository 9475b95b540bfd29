package com.bridavel.countryballs.view.adapter;

/**
 * This is used to set any processing flags for the last page of an endless list, e.g. don't try to load more items if at the end of the list
 */
public interface EndlessList {

    /**
     * Passing false tells the list that the last page has been reached and no more loading should
     * be tried.
     */
    public void setShouldLoadMore(boolean shouldLoadMore);

}
