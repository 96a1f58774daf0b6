package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.Deque;
import java.util.List;

// first/last helpers for lists and deques (the sequenced-collection calls of newer Java)
public final class SequencedCollections {

    private SequencedCollections() {
    }

    /** the first element of a list */
    public static <T> T getFirst(List<T> list) {
        return list.get(0);
    }

    /** removes and returns the first element of a list */
    public static <T> T takeFirstOfList(List<T> list) {
        return list.remove(0);
    }

    /** removes and returns the first element of a deque */
    public static <T> T takeFirstOfDeque(Deque<T> deque) {
        return deque.removeFirst();
    }
}
