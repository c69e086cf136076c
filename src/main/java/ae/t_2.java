package ae;

import com.google.common.collect.ImmutableList;

/** Guava's ImmutableList. */
public final class t_2 {
    private t_2() {
    }

    /** of(element): a list of one element. */
    public static n0_2 E(Object element) {
        return new n0_2(ImmutableList.of(element));
    }
}
