/*
 * Callbacks for moving a row, swiping it away, and ending a drag.
 */
package app.adapter;

public interface ReorderListener {

    void onItemMoved(int oldPosition, int newPosition);

    void onItemSwiped(int position);

    void onDragFinished();
}
