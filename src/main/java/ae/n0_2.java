/*
 * Exposes an ImmutableList as a read-only AbstractList. get passes through, and the size is read
 * once into d when the list is built; t_2.E builds one around a one-element list.
 */
package ae;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/** Guava's RegularImmutableList: d its size. */
public final class n0_2 extends AbstractList<Object> {
    public final ImmutableList<Object> list;
    public final int d;

    n0_2(ImmutableList<Object> list) {
        this.list = list;
        this.d = list.size();
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return d;
    }
}
