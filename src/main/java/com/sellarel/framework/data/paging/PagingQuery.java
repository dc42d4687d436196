package com.sellarel.framework.data.paging;

/**
 * Which page to read: the items after start, at most limit of them. An empty query (no start,
 * limit 0) reads everything.
 */
public class PagingQuery<S extends Pageable<S>> {

    public S start;

    public int limit;
}
