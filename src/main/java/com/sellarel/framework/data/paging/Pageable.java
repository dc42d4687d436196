package com.sellarel.framework.data.paging;

/**
 * A position that pages are counted from (ordered).
 */
public interface Pageable<S extends Pageable<S>> extends Comparable<S> {
}
