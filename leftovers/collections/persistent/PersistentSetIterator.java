/*
 * Walks a set stored as a map from each element to a Node whose next field holds the following
 * element, starting from the key given at construction. Iteration ends once the count of returned
 * elements reaches the map's size, so the linked chain itself is never checked for an end marker.
 */
package collections.persistent;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import app.marker.MappedMarker;

public class PersistentSetIterator<E> implements Iterator<E>, MappedMarker {
  public final Map<E, Node> map;
  public Object nextKey;
  public int index;

  public PersistentSetIterator(Object nextKey, Map<E, Node> map) {
    this.nextKey = nextKey;
    this.map = map;
  }

  @Override
  public final boolean hasNext() {
    return index < this.map.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    E currentKey = (E) nextKey;
    ++index;
    Node node = map.get(currentKey);

    // No entry for a key reached through the chain means lookup by its current hash failed,
    // reported as a changed hash code.
    if (node == null) {
      throw new ConcurrentModificationException("Hash code of an element (" + currentKey + ") has changed after it was added to the persistent set.");
    }
    this.nextKey = node.next;

    return currentKey;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
