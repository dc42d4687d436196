package com.sellarel.framework.data.paging;

/**
 * Which page of a paging cache to read; an empty query reads everything.
 */
public class PagingQuery<S extends Pageable<S>> {
}
