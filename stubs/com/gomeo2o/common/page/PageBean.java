package com.gomeo2o.common.page;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the outside common library's page: that page's records, total count, page number, rows a page.
 */
public class PageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentPage;

	private int numPerPage;

	private int totalCount;

	private List<Object> recordList;

	public PageBean(int currentPage, int numPerPage, int totalCount, List<Object> recordList) {
		this.currentPage = currentPage;
		this.numPerPage = numPerPage;
		this.totalCount = totalCount;
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<Object> getRecordList() {
		return recordList;
	}
}
