/*
 * Event carrying a page number as an int, read back through getPageNumber.
 */
package com.zenmeno.dropbeats.events;

public class ChangeDashboardCurrentPage {

    int mPageNumber;

    public ChangeDashboardCurrentPage(int pageNumber){
        mPageNumber = pageNumber;

    }

    public int getPageNumber(){return mPageNumber;}
}
