package io.terminus.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the outside common model's page: total count and that page's data.
 */
public class Paging<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long total;

	private List<T> data;

	public Paging(Long total, List<T> data) {
		this.total = total;
		this.data = data;
	}

	public Long getTotal() {
		return total;
	}

	public List<T> getData() {
		return data;
	}
}
