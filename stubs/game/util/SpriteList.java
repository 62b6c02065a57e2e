/* Stand-in for the game engine's growable array: ordered, indexed, with a public size. */
package game.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SpriteList<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();
    public int size;

    public void add(T item) {
        items.add(item);
        size = items.size();
    }

    @SafeVarargs
    public final void addAll(T... added) {
        for (T item : added) {
            add(item);
        }
    }

    public void addAll(SpriteList<? extends T> added) {
        for (T item : added) {
            add(item);
        }
    }

    public void insert(int index, T item) {
        items.add(index, item);
        size = items.size();
    }

    public T get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return items.get(index);
    }

    /** Removes the first item that is the given one (identity) or, if not, equal to it. */
    public boolean remove(T item, boolean identity) {
        for (int i = 0; i < items.size(); i++) {
            T candidate = items.get(i);
            if (identity ? candidate == item : java.util.Objects.equals(candidate, item)) {
                items.remove(i);
                size = items.size();
                return true;
            }
        }
        return false;
    }

    public void clear() {
        items.clear();
        size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Sorts in natural order; equal items keep their order. */
    @SuppressWarnings("unchecked")
    public void sort() {
        items.sort((a, b) -> ((Comparable<T>) a).compareTo(b));
    }

    @Override
    public Iterator<T> iterator() {
        // Loops over a copy, so items added or removed mid-loop neither show nor fail; the
        // engine's array iterator walks the live items and refuses nested use.
        return new ArrayList<>(items).iterator();
    }
}
