/*
 * Paging request holding a page number and a page size.
 */
package com.teldanix.server.entity;

public class QueryOrderPageEntity {
	public int page;
	public int size;

	public QueryOrderPageEntity(int page, int size) {
		this.page = page;
		this.size = size;
	}
}
