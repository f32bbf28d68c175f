package com.gomeo2o.common.page;

import java.io.Serializable;

/**
 * Stand-in for the outside common library's paging request: page number from 1, rows a page.
 */
public class PageParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageNum;

	private int numPerPage;

	public PageParam(int pageNum, int numPerPage) {
		this.pageNum = pageNum;
		this.numPerPage = numPerPage;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getNumPerPage() {
		return numPerPage;
	}
}
