/*
 * Callback giving the clicked borrow item and its list position.
 */
package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

public interface BorrowItemClickListener {
    void onItemClick(BorrowItem item,int position);
}
